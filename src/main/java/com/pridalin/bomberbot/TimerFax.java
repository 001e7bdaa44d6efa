/*
 * Counts a round down from 150 seconds and sends the remaining time as a Timer message over a
 * Kryonet client once per elapsed second. It also draws a small box with a displayed time. update
 * stays idle until start is called and again after stop. The displayed value is separate from the
 * countdown and changes only through start and setTimer.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.Timer;

public class TimerFax {
    private long 		start = 0;
    private int			timerPartie			= 150;
    private int			timerAffichage		= 0;
    private int			dureePartie			= 150;
    private Timer	    timer;

    private BitmapFont font;

    private boolean stop = true;
    private boolean started = false;

    public TimerFax(BitmapFont font) {
        this.font = font;

        timer = new Timer();
    }

    public void start() {
        start = System.currentTimeMillis();
        timerPartie = dureePartie;
        timerAffichage = dureePartie;

        stop = false;
        started = true;
    }

    public boolean update(Client c) {
        // Integer division makes this true once at least 1000 ms have passed since the last tick.
        if ((System.currentTimeMillis()-start)/1000 >= 1 && !stop) {
            start = System.currentTimeMillis();
            timerPartie--;

            timer.timerPartie   = timerPartie;
            timer.timerVict     = false;
            timer.timerPar      = true;

            c.sendTCP(timer);

            // Reports the end on the tick that reaches zero, and on each later tick until stop is
            // called.
            if (timerPartie <= 0) {
                return true;
            }
        }
        return false;
    }

    public void setTimer(int t) {
        timerAffichage = t;
    }

    public void render(Batch batch, ShapeRenderer shape) {
        // The batch must be begun on entry. It is ended while the shape renderer draws, since
        // libGDX allows only one of them to be active, and begun again before the text.
        batch.end();

        shape
                .begin(ShapeRenderer.ShapeType.Filled);

		shape
				.setColor(Color.BLACK);

        shape
                .rect(720, 540, 60, 30);

        shape
                .setColor(Color.TEAL);

        shape
                .rect(722, 542, 56, 26);

        shape
                .end();

        batch.begin();

		font.setColor(Color.WHITE);

		// Shown as minutes and seconds: 135 gives "2m15" and 65 gives "1m5". Below 60, only the
		// seconds are drawn, 10 pixels further right.
		if (timerAffichage >= 120)
			font.draw(batch, "2m"+(timerAffichage-120), 780, 562);
		else if (timerAffichage >= 60)
			font.draw(batch, "1m"+(timerAffichage-60), 780, 562);
		else {
			font.draw(batch, (timerAffichage) + "", 790, 562);
		}
    }

    public void stop() {
        stop = true;
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int getTime() {
        return timerPartie;
    }
}
