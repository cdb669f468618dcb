/*
 * Checks the start-up path. The splash screen must be caught within its two seconds, and then it
 * gives way to the playlist. The test order is not fixed, so each test first waits for the
 * playlist. The About screen is checked by its text items and its logo, and the test then returns
 * to the playlist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	static MP3Player midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = TestPhone.start(true);
		TestPhone.waitFor("splash", () -> TestPhone.current() instanceof SplashScreen);
	}

	@Test
	public void splashGivesWayToThePlaylistOf89Songs() throws Exception {
		List list = (List) TestPhone.waitForTitle(" Playlist");
		assertEquals(89, list.size());
		assertEquals("Dil Tod Ke Hansti Ho Mera", list.getString(0));
		// Nothing is on the card yet, so entry 0 shows the cross colour, while the song folder
		// already exists.
		assertEquals(0xC00000, TestPhone.icon(midlet, 0));
		assertTrue(TestPhone.song(0).getParentFile().isDirectory());
	}

	@Test
	public void aboutUsShowsTheTextsAndTheLogo() throws Exception {
		TestPhone.waitForTitle(" Playlist");
		TestPhone.press(" About Us");
		Form form = (Form) TestPhone.waitForTitle("About us");
		assertEquals("Harmonia Label -", ((StringItem) form.get(0)).getText());
		assertTrue(((StringItem) form.get(5)).getText().startsWith("Sampleton Records brings"));
		assertTrue(form.get(8) instanceof ImageItem);
		TestPhone.press(" Playlist");
		TestPhone.waitForTitle(" Playlist");
	}
}
