/*
 * Checks that a volume change survives exit and restart. "--rms file" keeps the record store in
 * files, so the stored level outlasts the MIDlet between the two starts.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class VolumeTest {

	@Test
	public void exitKeepsTheVolumeForTheNextStart() throws Exception {
		PlayTest.putOnCard(0);
		PlayTest.midlet = TestPhone.start(true, "--rms", "file");
		TestPhone.waitForTitle(" Playlist");
		TestPhone.choose(PlayTest.midlet, 0);
		PlayTest.waitForPlaying(0);
		TestPhone.key(Canvas.UP);
		TestPhone.waitFor("volume up", () -> MP3Player.volumeLevel == 60);
		TestPhone.press(" Playlist");
		TestPhone.press("Exit ");
		TestPhone.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MP3Player));

		// the next start, as in a new process
		MP3Player.isStartInstanceRunning = false;
		MP3Player.volumeLevel = -1;
		TestPhone.start(true, "--rms", "file");
		TestPhone.waitForTitle(" Playlist");
		assertEquals(60, MP3Player.volumeLevel);
	}
}
