import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Splash shown at start; after two seconds it gives way to the playlist
///////////////////////////////////////////////////////////////////////////////////////////////////////////
public class SplashScreen extends Canvas {

	private MP3Player midlet;

	public SplashScreen(MP3Player midlet) {
		this.midlet = midlet;
		new Timer().schedule(new TimerTask() {
			public void run() {
				showPlayList();
			}
		}, 2000);
	}

	private void showPlayList() {
		// Another screen (an error alert) may have become current meanwhile
		if (midlet.getDisplay().getCurrent() == this)
			midlet.switchDisplayable(null, midlet.getLstPlayList());
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		g.drawString("Best of Ataullah Khan", getWidth() / 2, getHeight() / 2,
				Graphics.HCENTER | Graphics.BASELINE);
	}
}
