/*
 * Runs download scenarios against a local HTTP server that serves a temporary folder, which the
 * emulated phone reaches as its HTTP proxy. The class setup fills that folder, starts the server
 * and starts one phone with permissions granted, and all tests then share that phone and its
 * playlist. Each test picks a playlist entry through TestPhone, follows the info text on the
 * download screen, and then checks the files on the card and the colour of the entry's icon.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class DownloadTest {

	/**
	 * Relative path under the served folder; PlayTest also reads its sample song from this path.
	 */
	static final String SONGS = "tm/AtaullahKhanCollection64K/";
	static final String SONG_1 = "01. DIL TOD KE HANSTI HO MERA.mp3";
	static File served;
	static MP3Player midlet;

	@BeforeClass
	public static void start() throws Exception {
		// A fresh directory under target for each run, so files from earlier runs are never
		// served.
		served = Files.createTempDirectory(Paths.get("target"), "media").toFile();
		new File(served, SONGS).mkdirs();
		// Only one real MP3 is served; any path with no file under the folder gets a 404 from the
		// server.
		Files.copy(Paths.get("stubs/media", SONGS, SONG_1), new File(served, SONGS + SONG_1).toPath());
		// songs 2 and 4, large enough to be caught while they download
		for (String name : new String[] { "02. MUJHKO YE TERI BEWAFAI .mp3", "04. TAN KE ZAKHM TO.mp3" }) {
			RandomAccessFile large = new RandomAccessFile(new File(served, SONGS + name), "rw");
			// setLength sizes the file to 20,000,000 bytes without writing data, so a download
			// lasts long enough to be paused or to have a second song chosen during it.
			large.setLength(20000000);
			large.close();
		}
		// Port 0 lets the system pick a free port, which is then read back from the bound address.
		int port = MediaServer.start(0, served).getAddress().getPort();
		// Every HTTP request the app makes goes through this proxy, so it reaches the local server
		// whatever host the app names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		midlet = TestPhone.start(true);
		TestPhone.waitForTitle(" Playlist");
	}

	/**
	 * Assumes the current screen is a Form whose second item, at index 1, is a StringItem. Any
	 * other screen throws ClassCastException, which fails the polling test.
	 */
	static String info() {
		Form form = (Form) TestPhone.current();
		return ((StringItem) form.get(1)).getText();
	}

	static void waitForInfo(String text) throws InterruptedException {
		TestPhone.waitFor(text, () -> info().contains(text));
	}

	@Test
	public void downloadSavesTheSongOnTheCard() throws Exception {
		TestPhone.choose(midlet, 0);
		TestPhone.waitForTitle(" Downloading..");
		// The saved file must equal the served file byte for byte, and the partial "0._a" file
		// must no longer exist once the download is done.
		waitForInfo("Done!");
		assertTrue(info().contains("KB of"));
		assertArrayEquals(Files.readAllBytes(new File(served, SONGS + SONG_1).toPath()),
				Files.readAllBytes(TestPhone.song(0).toPath()));
		assertFalse(new File(TestPhone.card, "ataullahbst/0._a").exists());
		TestPhone.waitFor("check icon", () -> TestPhone.icon(midlet, 0) == 0x00A000);
		TestPhone.press("Play");
		TestPhone.waitFor("now playing", () -> TestPhone.current() instanceof MusicCanvas);
		assertEquals(javax.microedition.media.Player.STARTED, MP3Player.player.getState());
		// Pauses so the song doesn't keep playing into the tests that follow.
		TestPhone.press("Pause");
	}

	@Test
	public void songAbsentOnTheServerIsUnavailable() throws Exception {
		TestPhone.choose(midlet, 2);
		TestPhone.waitForTitle(" Downloading..");
		waitForInfo("Sorry! This song is temporarily");
		TestPhone.waitFor("cross icon", () -> TestPhone.icon(midlet, 2) == 0xC00000);
		// Neither a partial file nor an MP3 whose name starts with "2." may be left in the song
		// folder.
		assertEquals(0, TestPhone.song(2).getParentFile().list((dir, name) -> name.startsWith("2.")).length);
	}

	@Test
	public void aSecondSongMustWaitWhileTheFirstDownloadGoesOn() throws Exception {
		TestPhone.choose(midlet, 1);
		TestPhone.waitForTitle(" Downloading..");
		// A second choice made while a download runs brings an alert instead of a second download.
		TestPhone.choose(midlet, 2);
		TestPhone.waitFor("alert", () -> TestPhone.current() instanceof Alert && "Please wait until the current song finished downloading."
				.equals(((Alert) TestPhone.current()).getString()));
		// The first download still runs to its full 20,000,000 bytes after the alert.
		TestPhone.waitFor("song 2 on the card", () -> TestPhone.song(1).length() == 20000000);
		TestPhone.waitFor("check icon", () -> TestPhone.icon(midlet, 1) == 0x00A000);
	}

	@Test
	public void pauseResumeAndCancel() throws Exception {
		// Partial file that grows while entry 3 downloads.
		File part = new File(TestPhone.card, "ataullahbst/3._a");
		TestPhone.choose(midlet, 3);
		TestPhone.waitForTitle(" Downloading..");
		TestPhone.press(" Pause");
		waitForInfo("Paused....");
		long size = part.length();
		Thread.sleep(300);
		// If the length is the same 300 ms later, the download is paused.
		assertEquals(size, part.length());
		TestPhone.press("Resume");
		TestPhone.waitFor("download to go on", () -> part.length() > size);
		TestPhone.press(" Cancel");
		waitForInfo("Do you want to cancel Downloading?");
		// Answering "No" goes back to the running download, so the file must keep growing.
		TestPhone.press(" No");
		long resumed = part.length();
		TestPhone.waitFor("download to go on", () -> part.length() > resumed);
		TestPhone.press(" Cancel");
		TestPhone.press(" Yes");
		waitForInfo("Cancelled...");
		TestPhone.waitFor("cross icon", () -> TestPhone.icon(midlet, 3) == 0xC00000);
		// Cancelling removes both the partial file and the finished song file.
		assertFalse(part.exists());
		assertFalse(TestPhone.song(3).exists());
	}
}
