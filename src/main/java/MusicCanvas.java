/*
 * Shows the current title, play state and volume of the player held in MP3Player's static fields,
 * and turns commands and keys into actions on that player. Pause and Resume replace each other in
 * the command set after each press, and the Back command returns to the playlist. Up and down keys
 * step the volume by 10 within 0 to 100. Left and right keys set MP3Player's next or previous
 * flag, then apply the unchanged volume level so that a volume event reaches the player's
 * listener.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Now-playing screen: pause/resume, volume (up/down), next/previous song (right/left)
///////////////////////////////////////////////////////////////////////////////////////////////////////////
public class MusicCanvas extends Canvas implements CommandListener {

	private List lstPlayList;
	private MP3Player midlet;
	/**
	 * Starts empty so that paint has a string to draw before the first title is set.
	 */
	private String currentPlaying = "";
	private Command cmdPause = new Command("Pause", Command.ITEM, 1);
	private Command cmdResume = new Command("Resume", Command.ITEM, 1);
	private Command cmdToLstPlayList = new Command(" Playlist", Command.BACK, 2);

	public MusicCanvas(List lstPlayList, MP3Player midlet) {
		this.lstPlayList = lstPlayList;
		this.midlet = midlet;
		addCommand(cmdToLstPlayList);
		setCommandListener(this);
	}

	public void setCurrentPlaying(String title) {
		currentPlaying = title;
		repaint();
	}

	public void addPauseCommand() {
		addCommand(cmdPause);
		repaint();
	}

	public void removePauseCommand() {
		removeCommand(cmdPause);
	}

	public void addResumeCommand() {
		addCommand(cmdResume);
		repaint();
	}

	public void removeResumeCommand() {
		removeCommand(cmdResume);
	}

	public void commandAction(Command command, Displayable displayable) {
		try {
			// The command swap follows the player call, so if stop or start throws, the catch
			// below swallows the exception and the commands stay as they were.
			if (command == cmdPause) {
				MP3Player.player.stop();
				removePauseCommand();
				addResumeCommand();
			} else if (command == cmdResume) {
				MP3Player.player.start();
				removeResumeCommand();
				addPauseCommand();
			} else if (command == cmdToLstPlayList)
				midlet.switchDisplayable(null, lstPlayList);
		} catch (Exception e) {
		}
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// Without a volume control no key has any effect, including left and right, because song
		// changes travel on volume events.
		if (MP3Player.volumeControl == null)
			return;
		if (action == UP || action == DOWN) {
			// The result is clamped to the range 0 to 100: 95 with UP gives 105, which becomes
			// 100, and 5 with DOWN gives -5, which becomes 0.
			MP3Player.volumeLevel = Math.max(0, Math.min(100,
					MP3Player.volumeLevel + (action == UP ? 10 : -10)));
			MP3Player.volumeControl.setLevel(MP3Player.volumeLevel);
		} else if (action == RIGHT || action == LEFT) {
			// playerUpdate() plays the next or previous song on the volume event
			MP3Player.nextFlag = action == RIGHT;
			// Both flags are assigned on every press, so a flag left over from an earlier press in
			// the other direction is cleared.
			MP3Player.prevFlag = action == LEFT;
			// The level is unchanged, so this call only raises the volume event that carries the
			// flags to the listener.
			MP3Player.volumeControl.setLevel(MP3Player.volumeLevel);
		}
		repaint();
	}

	protected void paint(Graphics g) {
		// Before any song is playing, the player is null and the screen reads "Paused".
		boolean playing = MP3Player.player != null
				&& MP3Player.player.getState() == Player.STARTED;
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		// The three lines start one third of the way down the screen and are spaced 20 pixels
		// apart.
		int y = getHeight() / 3;
		g.drawString(currentPlaying, getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
		g.drawString(playing ? "Playing" : "Paused", getWidth() / 2, y + 20,
				Graphics.HCENTER | Graphics.TOP);
		g.drawString("Volume: " + MP3Player.volumeLevel, getWidth() / 2, y + 40,
				Graphics.HCENTER | Graphics.TOP);
	}
}
