/*
 * Lists, at construction, the entries of a path under bin/: each entry's name goes into
 * listeFichiers, and subdirectory names also go into listeDossiers. isDossier and isFichier tell
 * whether the path was a directory or a plain file; both stay false and the lists stay empty when
 * it does not exist.
 */
package com.pridalin.bomberbot;

import java.io.File;
import java.util.ArrayList;

public class RecupererDossier {

	  private String directoryPath;
	  private boolean dossier = false, fichier = false;
	  private ArrayList<String> listeFichiers;
	  private ArrayList<String> listeDossiers;

	  public RecupererDossier(String nomDossier) 
	  {
		  directoryPath = "bin/"+nomDossier;
		  listeFichiers = new ArrayList<String>();
		  listeDossiers = new ArrayList<String>();
		  findFiles();
	  }

	  private void findFiles() 
	  {
	    File directory = new File(directoryPath);

	    // get all the files from a directory
	    if (!directory.exists())
	    {
	      System.out.println("Le fichier/répertoire '" + directoryPath + "' n'existe pas");
	    }
	    else
	    {
	    	if (directory.isDirectory())
	    	{
	    		dossier = true;
	    		File[] subfiles = directory.listFiles();
	    		for (int i = 0; i < subfiles.length; i++)
	    		{
	    			// Every entry, directories included, is added here, so a subdirectory's name
	    			// appears in both lists.
	    			listeFichiers.add(subfiles[i].getName());
	    			if(subfiles[i].isDirectory())
	    			{
	    				listeDossiers.add(subfiles[i].getName());
	    			}
	    		}
	    	}
	    	else 
	    	{
	    		fichier = true;
	    		dossier = false;
	    	}
	    }
	  }


			public boolean isDossier() 
			{
				return dossier;
			}
	

			public boolean isFichier()
			{
				return fichier;
			}


			public ArrayList<String> getListeFichiers() 
			{
				return listeFichiers;
			}


			public ArrayList<String> getListeDossiers() 
			{
				return listeDossiers;
			}
	  
	}
