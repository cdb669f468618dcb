// Stand-in for the Vserv ad SDK (an ad service: not rebuilt). It shows no ad; it only hands on
// to the application at the start and ends the MIDlet at the end, as MP3Player expects.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		((MP3Player) midlet).constructorMainApp();
		((MP3Player) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
