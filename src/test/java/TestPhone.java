/*
 * Drives MP3Player in headless MicroEmulator the way a user would. The static initializer points
 * user.home at a fresh directory before any emulator starts, so the emulated card is an empty
 * folder that the tests can read. start builds the emulator's arguments and returns the running
 * MIDlet. The other helpers poll for screens, press commands by their labels, send keys through
 * the device's key codes, and read icon pixels from the playlist.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/** Starts MP3Player in headless MicroEmulator, as the launcher does, and acts as its user. */
class TestPhone {

	/** The memory card's SDCard root of this JVM's phone. */
	static final File card;

	static {
		// Runs once, on the first use of the class, which always comes before start. The
		// emulator's filesystem then lies under the temporary home.
		try {
			File home = Files.createTempDirectory(Paths.get("target"), "phone").toFile();
			System.setProperty("user.home", home.getPath());
			card = new File(home, ".microemulator/filesystem/SDCard");
			card.mkdirs();
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static MP3Player start(boolean grant, String... args) throws Exception {
		if (grant)
			Phone.grantPermissions();
		// Three fixed options, then the caller's arguments, then the MIDlet class last. For
		// example, {"--rms","file"} gives an array of 6 with "MP3Player" at index 5.
		String[] all = new String[args.length + 4];
		all[0] = "--usesystemclassloader";
		all[1] = "--impl";
		all[2] = "org.microemu.cldc.file.FileSystem";
		System.arraycopy(args, 0, all, 3, args.length);
		all[all.length - 1] = "MP3Player";
		Headless.main(all);
		return (MP3Player) MIDletBridge.getCurrentMIDlet();
	}

	static File song(int index) {
		return new File(card, "ataullahbst/" + index + ".mp3");
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 seconds. The final check lets a condition that
	 * became true during the last sleep still pass.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out waiting for " + what);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static Displayable waitForTitle(String title) throws InterruptedException {
		waitFor("screen " + title, () -> current() != null && title.equals(current().getTitle()));
		return current();
	}

	/** Presses the soft key labelled so on the current screen. */
	static void press(String label) throws InterruptedException {
		waitFor("command " + label, () -> find(label) != null);
		// The command found during the wait is looked up again and sent to the current screen.
		display().commandAction(find(label), current());
	}

	static Command find(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			// Labels are matched exactly, including their spaces, as in " Pause" or "Exit ".
			if (c.getLabel().equals(label))
				return c;
		}
		return null;
	}

	static void key(int gameAction) {
		display().keyPressed(DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction));
	}

	/** Chooses a song in the playlist, as the fire key does. */
	static void choose(MP3Player midlet, int index) throws InterruptedException {
		List list = midlet.getLstPlayList();
		// The playlist is made current first because setSelectedIndex and the FIRE key act on
		// whatever screen is current.
		midlet.switchDisplayable(null, list);
		waitFor("playlist", () -> current() == list);
		list.setSelectedIndex(index, true);
		key(Canvas.FIRE);
	}

	/** The colour of the icon at that playlist entry. */
	static int icon(MP3Player midlet, int index) {
		int[] rgb = new int[1];
		midlet.getLstPlayList().getImage(index).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		// Reads the top-left pixel and masks off alpha so that it compares as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}
}
