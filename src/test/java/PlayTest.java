/*
 * Plays songs from the card on one shared phone. The tests run in name order because each one
 * continues from the screen and player state that the previous test left behind. The setup puts
 * the same sample MP3 at card indices 0, 2 and 5. Key presses and commands then move through those
 * songs, and the tests check the screen, the icon colour and the static player on MP3Player
 * together.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

/** Songs 0, 2 and 5 are on the card; the tests run in order on one phone. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

	static MP3Player midlet;

	/**
	 * mkdirs creates the song folder for the first call. The copy fails if the target file already
	 * exists.
	 */
	static void putOnCard(int index) throws Exception {
		TestPhone.song(index).getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/media", DownloadTest.SONGS, DownloadTest.SONG_1),
				TestPhone.song(index).toPath());
	}

	@BeforeClass
	public static void start() throws Exception {
		putOnCard(0);
		putOnCard(2);
		putOnCard(5);
		midlet = TestPhone.start(true);
		TestPhone.waitForTitle(" Playlist");
	}

	/**
	 * Polls all three conditions together: the now-playing canvas is current, the entry has the
	 * playing icon colour, and the player is STARTED.
	 */
	static void waitForPlaying(int index) throws InterruptedException {
		TestPhone.waitFor("song " + index + " playing", () -> TestPhone.current() instanceof MusicCanvas
				&& TestPhone.icon(midlet, index) == 0xE08000 && MP3Player.player.getState() == Player.STARTED);
	}

	@Test
	public void a_playPauseAndResume() throws Exception {
		TestPhone.choose(midlet, 0);
		waitForPlaying(0);
		Player player = MP3Player.player;
		TestPhone.press("Pause");
		// These checks run right after the press, with no wait, because press calls commandAction
		// directly.
		assertEquals(Player.PREFETCHED, player.getState());
		TestPhone.press("Resume");
		assertEquals(Player.STARTED, player.getState());
		TestPhone.press(" Playlist");
		TestPhone.choose(midlet, 0);
		TestPhone.waitFor("now playing", () -> TestPhone.current() instanceof MusicCanvas);
		// Choosing the song that is already playing reuses the same Player rather than making a
		// new one.
		assertSame(player, MP3Player.player);
	}

	@Test
	public void b_nextPreviousAndTheEndOfASong() throws Exception {
		// RIGHT moves to the next song on the card, so 0 goes to 2 and indices 1, 3 and 4 are
		// skipped. The song that was left gets the check icon colour again.
		TestPhone.key(Canvas.RIGHT);
		waitForPlaying(2);
		assertEquals(0x00A000, TestPhone.icon(midlet, 0));
		TestPhone.key(Canvas.LEFT);
		waitForPlaying(0);
		// LEFT from index 0 wraps round to the last song on the card, index 5.
		TestPhone.key(Canvas.LEFT);
		waitForPlaying(5);
		// the 3 s song ends, and the next one on the card (wrapping round) plays
		waitForPlaying(0);
	}

	@Test
	public void c_volumeKeys() throws Exception {
		// Each DOWN key press lowers the level by 10, and the volume control must show the same
		// value.
		int level = MP3Player.volumeLevel;
		TestPhone.key(Canvas.DOWN);
		TestPhone.waitFor("volume down", () -> MP3Player.volumeLevel == level - 10);
		assertEquals(level - 10, MP3Player.volumeControl.getLevel());
	}

	@Test
	public void d_pausingTheAppStopsTheSong() throws Exception {
		// Pausing through the emulator's bridge stops the player to PREFETCHED, and startApp
		// starts it again.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(Player.PREFETCHED, MP3Player.player.getState());
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals(Player.STARTED, MP3Player.player.getState());
	}

	@Test
	public void e_aFileThatIsNotMp3CannotBePlayed() throws Exception {
		// Index 7 now exists on the card, so the app tries to play it and shows an error alert.
		Files.write(TestPhone.song(7).toPath(), "not an MP3".getBytes());
		TestPhone.choose(midlet, 7);
		TestPhone.waitFor("alert", () -> TestPhone.current() instanceof Alert
				&& ((Alert) TestPhone.current()).getString().startsWith("Error Playing Song"));
	}
}
