/*
 * Lists a fixed catalogue of songs, downloads each chosen song over HTTP into a folder on the
 * phone's storage, and plays downloaded files with the MIDP media API. On the first startApp call
 * an ad manager is started; later calls go to startMainApp, which runs startMIDlet once or
 * resumeMIDlet after a pause. startMIDlet checks permissions, picks a storage folder and loads the
 * saved volume. Choosing a list entry runs process on a worker thread, which either shows the
 * player canvas, plays the file, shows the running download, or calls processDownload and then
 * loadHttpFile. commandAction steers a running download through pause_flag, cancel_flag and notify
 * calls on the shared stream is, and playerUpdate moves playback to the next or previous
 * downloaded file. Songs are addressed by list index, both in the parallel arrays and in file
 * names such as "3.mp3", and constructorMainApp must have run before any other method, since it
 * creates the alert, arrays and commands.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Start Of Class
///////////////////////////////////////////////////////////////////////////////////////////////////////////
public class MP3Player extends MIDlet implements CommandListener,
		PlayerListener {

//////////////////////////////////////////////////////////////////
//						Variable Declaration (Start)
//////////////////////////////////////////////////////////////////

	public static String FILE_EXTENSION = ".mp3";
	/**
	 * Replaced by titles.length in startMIDlet before the playlist is built; the playlist loop and
	 * the wrap-around searches in playerUpdate both use it as the song count.
	 */
	private static int number_of_songs = 1;
	/**
	 * One Alert shared by every error path; createFolder and startMIDlet put new text in front of
	 * its current text, so several storage errors can end up in one message.
	 */
	private Alert alert;

//////////////////////////////////////////////////////////////////
//						Player Variables Definition
//////////////////////////////////////////////////////////////////
	
	public static Player player = null;
	/**
	 * Fetched again for each new player in processPlay and stays null when the player offers no
	 * VolumeControl.
	 */
	public static VolumeControl volumeControl = null;
	/**
	 * -1 means no level is known yet: processPlay replaces it with 50, and exitMIDlet saves it
	 * only when it is not -1.
	 */
	public static int volumeLevel = -1;
	/**
	 * When set, the next VOLUME_CHANGED event from the player makes playerUpdate jump back to the
	 * previous downloaded song; it is cleared once a file is found.
	 */
	public static boolean prevFlag = false;
	/**
	 * When set, the next VOLUME_CHANGED event makes playerUpdate jump forward to the next
	 * downloaded song; it is cleared once a file is found.
	 */
	public static boolean nextFlag = false;
	/**
	 * Base file URL ending in a slash, to which a song file name is appended, e.g. fullMusicPath +
	 * "3.mp3". It stays empty until startMIDlet picks a folder and can become null when no storage
	 * root is found.
	 */
	private static String fullMusicPath = "";
	/**
	 * Folder name appended to each candidate storage root.
	 */
	private static final String musicFolder = "ataullahbst";
	
//////////////////////////////////////////////////////////////////
//						Downloading Variables Definition
//////////////////////////////////////////////////////////////////

	private Command cancelYes;
	/**
	 * Yes and No replace Cancel and Pause on a download form while the download waits for the user
	 * to confirm a cancel.
	 */
	private Command cancelNo;
	/**
	 * Read together with pause_flag by the download loop, only to choose whether it shows "Paused"
	 * or the cancel question while it waits.
	 */
	boolean cancel_flag;
	/**
	 * The three roots below are tried in this order by startMIDlet; the first where the folder
	 * exists or can be made is used.
	 */
	private static final String firstDefaultMusicPath = "file:///SDCard/" + musicFolder + "/";
	private static final String secondDefaultMusicPath = "file:///MemoryStick/" + musicFolder + "/";
	private static final String thirdDefaultMusicPath = "file:///CFCard/" + musicFolder + "/";

//////////////////////////////////////////////////////////////////
//						Volume Variables Definition
//////////////////////////////////////////////////////////////////

	private boolean midletPaused;
	/**
	 * Reopened on each store or read of the volume rather than kept open.
	 */
	private RecordStore volumeRecordStore;
	/**
	 * Current HTTP input stream. Besides being read, it is the monitor on which the download loop
	 * waits and on which commandAction calls notify, so it must be set before any download command
	 * is handled.
	 */
	InputStream is;
	/**
	 * While true, the download loop blocks on is before writing its next chunk.
	 */
	boolean pause_flag;
	/**
	 * Allows one download at a time: process refuses to start another while it is true, and every
	 * finished or failed download path clears it.
	 */
	boolean download_flag;

//////////////////////////////////////////////////////////////////
//						Title & URL Variables Definition
//////////////////////////////////////////////////////////////////
	
	private String[] urls;
	/**
	 * The titles array and urls array are parallel: entry i of each describes the same song, and i
	 * is also the song's list index and file name.
	 */
	private String[] titles;
	/**
	 * Per-song flags and forms, sized to titles.length; isDownloading[i] being false is also how
	 * the download loop tells a user cancel from a lost connection.
	 */
	private boolean[] isDownloading;
	private Form[] downloadingForm;

//////////////////////////////////////////////////////////////////
//						Application Commands Definition
//////////////////////////////////////////////////////////////////
	
	private Command cmdPlay;
	private Command downloadPause;
	private Command downloadResume;
	private Command cmdToLstPlayList;
	private Command downloadCancel;
	private Command cmdExit;
	private MusicCanvas musicCanvas;
	private List lstPlayList;
	/**
	 * Player state saved by pauseApp so that resumeMIDlet restarts playback only when it was
	 * playing before the pause.
	 */
	private int beforePauseAppState;
	/**
	 * List index of the song loaded in the player, or -1 when none; processPlay compares against
	 * it to avoid reloading the same song.
	 */
	private int currentPlaying;
	private Form frmAboutUs;
	private Command cmdAboutUs;
	private Font fontBold;
	
	/**
	 * Settings passed to the ad manager at start and at exit; it is rebuilt each time.
	 */
	static Hashtable configHashTable;
	/**
	 * Static, so only the first startApp call shows the start ad and every later call goes
	 * straight to startMainApp.
	 */
	static boolean isStartInstanceRunning;

///////////////////////////////////////////////////////////////////////////
//						About Us Form Getter
///////////////////////////////////////////////////////////////////////////
	
	public Form getFrmAbout() {
		// Built once on first request and then cached, so the width-based logo choice is made only
		// once.
		if (frmAboutUs == null) {
			fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.getDefaultFont().getSize());
			frmAboutUs = new Form("About us");
			StringItem appName = new StringItem("", "\n\nBest of Ataullah Khan -");
			appName.setFont(fontBold);
			StringItem aboutUsText = new StringItem(
					"",
					"Sampleton Records brings to you Pakistani Pride of Performance award-winning musician & one of the most famous sad pop songs singers ever, Attaullah Khan Niazi Esakhelvi. The app includes his 90 all time hits like Dil Tod Ke Hansti Ho, Achha Sila Diya Tune, Mujhko Ye Teri Bewafai and many more.");

			StringItem aboutWinjit = new StringItem("",
					"\n\nAbout Examplesoft -   \n(www.examplesoft.example)");
			aboutWinjit.setFont(fontBold);
			StringItem aboutWinjitText = new StringItem("",
					"\nExamplesoft Labs is a Premium application developer on the mobility platform. Examplesoft over a period of time has evolved as a leading mobile application development organization in the consumer as well as the enterprise space. Examplesoft along with its partners have brought over some exclusive application on the mobility platform.");

			StringItem timesMusic = new StringItem("", "Harmonia Label -");
			StringItem nupur = new StringItem("", "\n\nAbout Sampleton - ");
			nupur.setFont(fontBold);

			StringItem aboutNupur = new StringItem(
					"",
					"\nSampleton Records started it's operations at the dawn of new millennium, under the expert management of its director, John Doe. The company has come up leaps and bounds in a short span of time. Known for its wide range, Sampleton Records has made its presence felt in the music industry and has captured a respectable share in the music market.");

			timesMusic.setFont(fontBold);
			StringItem timesMusicText = new StringItem(
					"",
					"\nHarmonia Label is a part of the Example Media Holdings, one of the largest music label's in India and a creator of premium Indian devotional, spiritual and wellness content.\n"
							+ "Known for the quality of its content, Harmonia Label partners with the most renowned names in the music and multi media space to create and produce content that is tasteful and rich in Indian customs and rituals.\n"
							+ "A music offering from our stable is a divine experience of spirituality and is closest to the real thing. We welcome you to treat your senses to an absolutely pure and unadulterated multimedia experience.");

			frmAboutUs.append(timesMusic);
			frmAboutUs.append(timesMusicText);
			frmAboutUs.append(nupur);
			frmAboutUs.append(aboutNupur);
			frmAboutUs.append(appName);
			frmAboutUs.append(aboutUsText);
			frmAboutUs.append(aboutWinjit);
			frmAboutUs.append(aboutWinjitText);

			Image img = null;
			// The form width picks which logo resource to load, and the logo is then scaled to
			// width - 5 pixels wide, keeping its aspect ratio. For example, a 200-pixel form and a
			// 208 x 40 logo give a 195 x 38 image, since 200 * 40 / 208 = 38 in integer division.
			if (frmAboutUs.getWidth() < 150) {
				img = getImage("BottomStrips_ Logo_208");
				img = rescaleImage(img, frmAboutUs.getWidth() - 5,
						(frmAboutUs.getWidth() * img.getHeight() / img
								.getWidth()));
			} else if (frmAboutUs.getWidth() < 220) {
				img = getImage("BottomStrips_ Logo_208");
				img = rescaleImage(img, frmAboutUs.getWidth() - 5,
						(frmAboutUs.getWidth() * img.getHeight() / img
								.getWidth()));
			} else if (frmAboutUs.getWidth() < 290) {
				img = getImage("BottomStrips_ Logo_240");

				img = rescaleImage(img, frmAboutUs.getWidth() - 5,
						(frmAboutUs.getWidth() * img.getHeight() / img
								.getWidth()));
			} else if (frmAboutUs.getWidth() > 300) {
				img = getImage("BottomStrips_ Logo_320");
				img = rescaleImage(img, frmAboutUs.getWidth() - 5,
						(frmAboutUs.getWidth() * img.getHeight() / img
								.getWidth()));
			}
			frmAboutUs.append(img);
			// The Playlist command takes the user back to the song list through commandAction.
			frmAboutUs.addCommand(cmdToLstPlayList);
			frmAboutUs.setCommandListener(this);
		}
		return frmAboutUs;
	}
	
//////////////////////////////////////////////////////////////////
//						Volume Save
//////////////////////////////////////////////////////////////////

	public void storeVolumeLevelInRecordStore(int vol) {
		// The store is opened with create set to true, so it comes into being on first use and
		// then holds a single record that every later call overwrites.
		try {
			volumeRecordStore = RecordStore.openRecordStore(
					"volumeRecordStore", true);
			try {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				DataOutputStream outputDataStream = new DataOutputStream(
						outStream);
				// The level is written as a 4-byte int, which getVolumeLevelFromRecordStore reads
				// back with readInt.
				outputDataStream.writeInt(vol);
				outputDataStream.flush();
				byte[] outputRecord = outStream.toByteArray();
				// Overwrites the first enumerated record when one exists, so repeated saves never
				// add a second record.
				if (volumeRecordStore.getNumRecords() > 0) {
					int recordID = volumeRecordStore.enumerateRecords(null,
							null, false).nextRecordId();
					volumeRecordStore.setRecord(recordID, outputRecord, 0,
							outputRecord.length);
				} else
					volumeRecordStore.addRecord(outputRecord, 0,
							outputRecord.length);
				outStream.close();
				outputDataStream.close();
				volumeRecordStore.closeRecordStore();
			} catch (Exception e) {
				// Failures are reported over whatever screen is showing, and the user returns to
				// it once the alert is dismissed.
				alert.setString("Error Storing Volume Level in Record Store. Error message: "
						+ e.getMessage());
				Displayable d = getDisplay().getCurrent();
				switchDisplayable(alert, d);
			}
		} catch (Exception e) {
			alert.setString("Error Opening Volume Record Store. Error message: "
					+ e.getMessage());
			Displayable d = getDisplay().getCurrent();
			switchDisplayable(alert, d);
		}
	}

//////////////////////////////////////////////////////////////////
//						Volume REtrieve
//////////////////////////////////////////////////////////////////
	
	public int getVolumeLevelFromRecordStore() {
		// Stays -1 when the store is empty, which processPlay treats as "no saved level" and
		// replaces with 50.
		int vol = -1;
		try {
			volumeRecordStore = RecordStore.openRecordStore(
					"volumeRecordStore", true);
			if (volumeRecordStore.getNumRecords() > 0) {
				// Only the first enumerated record is read, matching the single record the store
				// method keeps.
				byte[] data = volumeRecordStore.enumerateRecords(null, null,
						false).nextRecord();
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream inputStream = new DataInputStream(bais);
				vol = inputStream.readInt();
				inputStream.close();
				bais.close();
				volumeRecordStore.closeRecordStore();
			}
		} catch (Exception e) {
			alert.setString("Error Reading Record Store. Error message: "
					+ e.getMessage());
			Displayable d = getDisplay().getCurrent();
			switchDisplayable(alert, d);
		}
		return vol;
	}

	/**
	 * Nearest-neighbour scaling. For each target pixel (x, y) the clip is narrowed to that one
	 * pixel, and the whole source is drawn shifted so that source pixel (dx, dy) lands on it. With
	 * a 208-pixel-wide source scaled to 195, x = 100 gives dx = 100 * 208 / 195 = 106, so the
	 * source is drawn at x = -6. The work grows with width times height draw calls.
	 */
	private Image rescaleImage(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		Image newImage = Image.createImage(width, height);
		Graphics g = newImage.getGraphics();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				g.setClip(x, y, 1, 1);
				int dx = (x * sourceWidth) / width;
				int dy = (y * sourceHeight) / height;
				g.drawImage(image, x - dx, y - dy,
						Graphics.LEFT | Graphics.TOP);
			}
		}
		// Returns an immutable copy of the mutable buffer image, which is the form Form.append
		// accepts for an image.
		return Image.createImage(newImage);
	}

	public void startMIDlet() {
		// The count must be set before getLstPlayList runs, since the list is built once with this
		// many entries.
		number_of_songs = titles.length;
		// When any permission is missing, checkPermission has already shown its own form, and no
		// folder or volume setup is done.
		if (checkPermission()) {

			switchDisplayable(null, new SplashScreen(this));
			// With no timeout, any storage error alert stays up until the user dismisses it.
			alert.setTimeout(Alert.FOREVER);
			// createFolder returns true when the folder already exists or was just made; each
			// failed try adds its message in front of the alert text.
			if (createFolder(firstDefaultMusicPath))
				fullMusicPath = firstDefaultMusicPath;
			else if (createFolder(secondDefaultMusicPath))
				fullMusicPath = secondDefaultMusicPath;
			else if (createFolder(thirdDefaultMusicPath))
				fullMusicPath = thirdDefaultMusicPath;
			else {
				// Falls back to the roots the file system reports, favouring one named sdcard.
				fullMusicPath = getFullMusicPath();
				if (fullMusicPath == null) {
					alert.setString("Could not get any storages for storing music. You will not be able to save songs downloaded.\n---------\n"
							+ alert.getString());
					switchDisplayable(alert, getLstPlayList());
				} else if (!createFolder(fullMusicPath)) {
					alert.setString("Couldn't create folder music. Songs can't be saved.\n---------\n"
									+ alert.getString());
					switchDisplayable(alert, getLstPlayList());
				}
			}
			// The saved level, or -1, is loaded so that the first processPlay can apply it.
			volumeLevel = getVolumeLevelFromRecordStore();
		}

	}

	public MusicCanvas getMusicCanvas() {
		// Created on first use and kept, so processPlay and the list share one canvas.
		if (musicCanvas == null) {
			musicCanvas = new MusicCanvas(getLstPlayList(), this);
		}
		return musicCanvas;
	}

	public void resumeMIDlet() {
		// Restarts only a player that was playing when pauseApp ran, so a song the user had
		// stopped is not resumed.
		if (player != null && beforePauseAppState == Player.STARTED) {
			try {
				player.start();
			} catch (Exception e) {
				alert.setString("Error Resuming the Player. Error message: "
						+ e.getMessage());
				Displayable d = getDisplay().getCurrent();
				switchDisplayable(alert, d);
			}
		}
	}

	/**
	 * With a null alert the next screen is shown directly; otherwise the alert is shown first and
	 * nextDisplayable follows when it is dismissed.
	 */
	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		Display display = getDisplay();
		if (alert == null)
			display.setCurrent(nextDisplayable);
		else
			display.setCurrent(alert, nextDisplayable);
	}

	public List getLstPlayList() {
		// Built once; each entry's icon shows whether "<i>.mp3" existed under fullMusicPath at
		// that moment. For example, entry 0 checks fullMusicPath + "0.mp3", and later changes are
		// made with List.set elsewhere.
		if (lstPlayList == null) {
			lstPlayList = new List(" Playlist", Choice.IMPLICIT);
			lstPlayList.setFitPolicy(Choice.TEXT_WRAP_OFF);
			for (int i = 0; i < number_of_songs; i++) {
				if (isFileExisted(i + FILE_EXTENSION))
					lstPlayList.append(titles[i], getImage("checkicon"));
				else
					lstPlayList.append(titles[i], getImage("crossicon"));
				lstPlayList.setSelectedIndex(i, false);
			}
			lstPlayList.addCommand(cmdExit);
			// Making cmdPlay the select command means choosing an entry sends cmdPlay to
			// commandAction, which starts process for the selected index.
			lstPlayList.setSelectCommand(cmdPlay);
			lstPlayList.addCommand(cmdAboutUs);
			lstPlayList.setCommandListener(this);
		}
		return lstPlayList;
	}

	/**
	 * Loads "/<filename>.png" from the application resources and returns null on any failure
	 * instead of throwing.
	 */
	public Image getImage(String filename) {
		Image img = null;
		try {
			img = Image.createImage(getClass().getResourceAsStream(
					"/" + filename + ".png"));
		} catch (Exception e) {
		}
		return img;
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	public void exitMIDlet() {
		// The volume is saved only when a level was ever set, so a fresh install with no playback
		// stores nothing.
		if (volumeLevel != -1)
			storeVolumeLevelInRecordStore(volumeLevel);
		// Clears the screen, and destroyApp then releases the player before the end ad manager is
		// created with the exit settings.
		switchDisplayable(null, null);
		destroyApp(true);
//--------------------------------------------------------EndAD, vserv Implementation----------------------
		configHashTable = new Hashtable();
		configHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
		configHashTable.put("showAt", "both");
		configHashTable.put("viewMandatory_end", "false");

		VservManager adManager = new VservManager(this, configHashTable);
		adManager.showAtEnd();
		
//--------------------------------------------------------EndAD Implementation----------------------
	}

	public void startMainApp() {
		// After a pause only playback is resumed; startMIDlet, with its folder and permission
		// setup, runs on the first start alone.
		if (midletPaused) {
			resumeMIDlet();
		} else {
			startMIDlet();
		}
		midletPaused = false;
	}

	public void pauseApp() {
		// Setting the flag first makes the next startMainApp call resume rather than start again.
		midletPaused = true;

		if (player != null) {
			// The state is recorded before stop, since after stop it would no longer read STARTED.
			beforePauseAppState = player.getState();
			if (player.getState() == Player.STARTED)
				try {
					player.stop();
				} catch (Exception e) {
				}
		}
	}

	public void destroyApp(boolean unconditional) {
		// The player is deallocated, closed and set to null so that later code sees no player.
		if (player != null) {
			player.deallocate();
			player.close();
			player = null;
		}
	}

	/**
	 * Any exception, including a SecurityException, is treated as "not there", so the method
	 * returns false rather than throwing; the connection is closed in finally either way.
	 */
	public boolean isFileExisted(String filename) {
		FileConnection filecon = null;
		boolean isExisted = false;
		try {
			String path = fullMusicPath + filename;
			filecon = (FileConnection) Connector.open(path,
					Connector.READ);
			isExisted = filecon != null && filecon.exists();
		} catch (SecurityException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (filecon != null)
					filecon.close();
			} catch (Exception e) {
			}
		}
		return isExisted;
	}

	/**
	 * Returns true when the folder exists or mkdir works. On failure it returns false and adds the
	 * path and error message in front of the alert text, separated by a dashed line.
	 */
	public boolean createFolder(String path) {
		FileConnection filecon = null;
		boolean success = true;
		try {
			filecon = (FileConnection) Connector.open(path,
					Connector.READ_WRITE);
			if (!filecon.exists()) {
				try {
					filecon.mkdir();
				} catch (Exception e) {
					alert.setString("Error creating the music folder at "
							+ path + "\nError message: " + e.getMessage()
							+ "\n---------\n" + alert.getString());
					success = false;
				}
			}
		} catch (Exception e) {
			alert.setString("Error opening the music folder at " + path
					+ "\nError message: " + e.getMessage() + "\n---------\n"
					+ alert.getString());
			success = false;
		} finally {
			try {
				if (filecon != null)
					filecon.close();
			} catch (IOException e) {
			}
		}
		return success;
	}

	private String getFullMusicPath() {
		Enumeration drives = FileSystemRegistry.listRoots();
		String root = null;
		while (drives.hasMoreElements()) {
			root = (String) drives.nextElement();
			if (root.equalsIgnoreCase("sdcard/"))
				break;
		}
		return root == null ? null : "file:///" + root + musicFolder + "/";
	}

	private void process(final int index) {
		// Runs on its own thread so file checks and a possibly long download don't block the UI
		// thread that delivered the command.
		new Thread(new Runnable() {
			public void run() {
				// Checks run in order: the song already loaded just shows the canvas, a downloaded
				// file plays, a running download shows its form, a new download starts only when
				// none is running, and otherwise the user is told to wait.
				if (currentPlaying == index){
						switchDisplayable(null, getMusicCanvas());
				}
				else if (isFileExisted(index + FILE_EXTENSION)){
						processPlay(index);
				}
				else if (isDownloading[index]){
						switchDisplayable(null, downloadingForm[index]);
				}
				else if(!download_flag){
					download_flag = true;
					Form frmDownload;
					Gauge gauge;
					StringItem strInfo;
					frmDownload = new Form(" Downloading..");
					// A non-interactive gauge with a placeholder maximum; loadHttpFile sets the
					// real maximum once the content length is known.
					gauge = new Gauge( " Please Wait....", false, 200, 0);
					Ticker ticker = new Ticker(lstPlayList
									.getString(index));
					frmDownload.setTicker(ticker);
					strInfo = new StringItem("", "");
					frmDownload.addCommand(cmdToLstPlayList);
					frmDownload.append(gauge);
					frmDownload.append(strInfo);
					frmDownload.setCommandListener(MP3Player.this);
					switchDisplayable(null, frmDownload);
					// Storing the form lets a later selection of the same entry return to the
					// running download instead of starting another.
					downloadingForm[index] = frmDownload;
					isDownloading[index] = true;
					lstPlayList
									.set(index, lstPlayList.getString(index),
											getImage("downloadicon"));
					// The download runs synchronously on this worker thread, so the thread lives
					// until the download ends.
					processDownload(index, gauge, strInfo);
				}
				else{
						alert.setString("Please wait until the current song finished downloading.");											
						Displayable d = getDisplay().getCurrent();
						switchDisplayable(alert, d);
				}
			}
		}).start();
	}

	public void processPlay(int index) {
		// Reselecting the song already loaded only brings back the canvas, without restarting it.
		if (currentPlaying == index)
				switchDisplayable(null, getMusicCanvas());
		else {
			// The old player is deallocated and its entry goes back to the check icon before the
			// new one is made.
			if (currentPlaying != -1) {
					if (player != null)
							player.deallocate();
					lstPlayList.set(currentPlaying, lstPlayList
									.getString(currentPlaying), getImage("checkicon"));
			}
				try {
					// The player reads the downloaded file straight from the music folder, e.g.
					// fullMusicPath + "5.mp3".
					player = Manager.createPlayer(fullMusicPath + index
									+ FILE_EXTENSION);
					player.addPlayerListener(this);
					// realize and prefetch come before asking for VolumeControl and before start,
					// so the control is available and start has little to wait for.
					player.realize();
					player.prefetch();
					volumeControl = (VolumeControl) player
									.getControl("VolumeControl");
					if (volumeControl != null) {
							if (volumeLevel != -1)
									volumeControl.setLevel(volumeLevel);
							else {
									volumeLevel = 50;
									volumeControl.setLevel(volumeLevel);
							}
					}
					lstPlayList.set(index, lstPlayList.getString(index),
									getImage("playicon"));
					player.start();
					// currentPlaying changes only after start succeeds, so on an exception it
					// still names the previous song.
					currentPlaying = index;
					// Both commands are removed before Pause is added, so the canvas ends up with
					// exactly one Pause command whatever state it was in.
					getMusicCanvas().removePauseCommand();
					getMusicCanvas().removeResumeCommand();
					getMusicCanvas().addPauseCommand();
					getMusicCanvas().setCurrentPlaying(
									lstPlayList.getString(index));
					switchDisplayable(null, getMusicCanvas());
				} catch (SecurityException e) {
					alert.setString("SecurityException: " + e.getMessage());
					Displayable d = getDisplay().getCurrent();
					switchDisplayable(alert, d);
				} catch (Exception e) {
					alert.setString("Error Playing Song" + e.getMessage());
					Displayable d = getDisplay().getCurrent();
					switchDisplayable(alert, d);
				}
			}
	}

	/**
	 * Writes into a temporary "<index>._a" file and renames it to "<index>.mp3" only on success,
	 * so isFileExisted and the player see complete files alone. For example, song 7 downloads into
	 * "7._a" and becomes "7.mp3".
	 */
	private void processDownload(int index, Gauge gauge, StringItem str) {
		String url = urls[index];
		FileConnection filecon = null;
		try {
			filecon = (FileConnection) Connector.open(fullMusicPath + index
							+ "._a");
			// A leftover temporary file from an earlier attempt is deleted so the new file starts
			// empty.
			if (filecon.exists())
				filecon.delete();
			filecon.create();
			try {
				if (loadHttpFile(url, index, gauge, str, filecon)) {
					filecon.rename(index + FILE_EXTENSION);
					str.setText(str.getText() + "\n  Done!");
					// The form gains a Play command, and its slot is cleared so that a later
					// selection plays the file instead of showing the form.
					downloadingForm[index].addCommand(cmdPlay);
					
					lstPlayList.set(index, lstPlayList.getString(index),
							getImage("checkicon"));
					isDownloading[index] = false;
					downloadingForm[index] = null;
				} else {
					// On failure or cancel the download commands are removed and the partial file
					// is deleted, resetting the entry so it can be downloaded again.
					downloadingForm[index]
							.removeCommand(downloadCancel);
					downloadingForm[index]
							.removeCommand(downloadPause);
					if (filecon.exists()) {
						download_flag = false;
						filecon.delete();
					}
					download_flag = false;
					lstPlayList.set(index, lstPlayList.getString(index),
							getImage("crossicon"));
					isDownloading[index] = false;
					downloadingForm[index] = null;
				}
			} catch (Exception e) {
				filecon.delete();
				str.setText(str.getText() + "\n" + "Error: "
						+ e.getMessage());
				download_flag = false;
				lstPlayList.set(index, lstPlayList.getString(index),
						getImage("crossicon"));
				isDownloading[index] = false;
				downloadingForm[index] = null;
			}
		} catch (Exception e) {
			str.setText(str.getText() + "\n" + "Error: " + e.getMessage());
			download_flag = false;
			lstPlayList.set(index, lstPlayList.getString(index),
					getImage("crossicon"));
			isDownloading[index] = false;
			downloadingForm[index] = null;
		} finally {
			if (filecon != null) {
				try {
					filecon.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		// Download commands act on the form at the list's selected index, so they rely on the
		// selection still being the downloading song.
		if (command == cmdExit) 
			exitMIDlet();
		else if (command == cmdPlay) 
			process(lstPlayList.getSelectedIndex());
		else if (command == cancelNo) {
			// Declining the cancel clears the pause flag and wakes the waiting loop, then swaps
			// Yes and No back for Cancel and Pause.
			pause_flag = false;
			synchronized (is) {
				is.notify();
			}
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(cancelNo);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(cancelYes);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.addCommand(downloadCancel);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.addCommand(downloadPause);

			cancel_flag = false;
		} else if (command == cancelYes) {
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(cancelNo);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(cancelYes);
			// Clearing isDownloading before waking the loop is what makes it report "Cancelled"
			// rather than a lost connection. Setting is to null then makes the loop's next read
			// throw, which its catch reports as a cancel.
			isDownloading[lstPlayList.getSelectedIndex()] = false;
			download_flag = false;
			if (pause_flag) {
				pause_flag = false;
				synchronized (is) {
					is.notify();
				}
			}
			is = null;
			cancel_flag = false;
		} else if (command == downloadCancel) {
			// A paused download loses its Resume command here, since Yes and No now decide how it
			// goes on.
			if (pause_flag)
				downloadingForm[lstPlayList.getSelectedIndex()]
						.removeCommand(downloadResume);
			// Both flags are set so the loop blocks and shows the cancel question; the notify
			// wakes a loop that was already paused, so it re-checks its flags and appends the
			// question.
			pause_flag = true;
			cancel_flag = true;
			synchronized (is) {
				is.notify();
			}
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(downloadPause);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(downloadCancel);
			downloadingForm[lstPlayList.getSelectedIndex()].addCommand(cancelNo);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.addCommand(cancelYes);
		} else if (command == downloadPause) {
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(downloadPause);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.addCommand(downloadResume);
			// Only the flag is set; the loop notices it after its next read and waits before
			// writing that chunk, so no notify is needed.
			pause_flag = true;
		} else if (command == downloadResume) {
			downloadingForm[lstPlayList.getSelectedIndex()]
					.addCommand(downloadPause);
			downloadingForm[lstPlayList.getSelectedIndex()]
					.removeCommand(downloadResume);
			// Clearing the flag and notifying wakes the loop out of is.wait so it writes the held
			// chunk and carries on.
			pause_flag = false;
			synchronized (is) {
				is.notify();
			}
		} else if (command == cmdToLstPlayList) 
			switchDisplayable(null, lstPlayList);
		else if (command == cmdAboutUs) 
			switchDisplayable(null, getFrmAbout());
	}

	/**
	 * Returns true only when the file body was fully written to filecon. The stream is kept in the
	 * field is so commandAction can pause, resume or cancel the copy loop.
	 */
	private boolean loadHttpFile(String url, int index, Gauge gauge, StringItem str,
			FileConnection filecon) {
		final int BUFFER_SIZE = 1024;
		HttpConnection hc = null;
		try {
			hc = (HttpConnection) Connector.open(url);
			// A GET request with a MIDP profile User-Agent; any response code other than HTTP_OK
			// is reported as the song being unavailable.
			hc.setRequestMethod("GET");
			hc.setRequestProperty("User-Agent",
					"Profile/MIDP-2.0 Configuration/CLDC-1.0");
			if (hc.getResponseCode() == HttpConnection.HTTP_OK) {
				try {
					is = hc.openInputStream();
					long byteDone = 0;
					int byteCount = 0;
					// getLength returns -1 when the server sends no length, which skips the space
					// check and takes the unknown-size branch below.
					long len = hc.getLength();
					// The download is refused before writing anything when the free space on the
					// file's root is smaller than the reported length.
					if (filecon.availableSize() < len) {
						str
								.setText(str.getText()
										+ "\n"
										+ "Disk is full!!! Song can't be saved.");
						return false;
					}

					DataOutputStream out = null;
					try {
						out = filecon.openDataOutputStream();
						if (len > 0) {
							// Progress is kept in whole kilobytes of 1000 bytes. For example, a
							// length of 3,500,000 gives a gauge maximum of 3500, and after 2048
							// bytes the gauge shows 2 and the text "2 KB of 3500 KB".
							gauge.setMaxValue((int) (len / 1000));
							str.setText("  0 KB of " + len / 1000 + " KB");
							byte[] buffer = new byte[BUFFER_SIZE];
							// Pause and Cancel are offered only for downloads of known length, the
							// one branch that checks pause_flag.
							downloadingForm[index]
									.addCommand(downloadCancel);
							downloadingForm[index]
									.addCommand(downloadPause);
							// Reads up to 1024 bytes at a time and stops when the reported length
							// is reached or the stream ends. Each chunk is read before the pause
							// check, so a paused download holds one chunk until it resumes.
							while ((byteDone < len)
									&& ((byteCount = is.read(buffer)) >= 0)) {
								// Block here while the download is paused or awaiting cancel confirmation
								while (pause_flag) {
									// wait is called while holding the monitor of is, which
									// matches the synchronized blocks in commandAction that call
									// notify on the same object.
									synchronized (is) {
										if (pause_flag && !cancel_flag)
											str
													.setText(str
															.getText()
															+ "\n  Paused....");
										else if (pause_flag && cancel_flag)
											str
													.setText(str
															.getText()
															+ "\n\nDo you want to cancel Downloading?");
										is.wait();
									}
								}
								try {
									// OutOfMemoryError, other Errors and Exceptions from the write
									// are told apart only to pick the message; each clears
									// download_flag and returns false.
									out.write(buffer, 0, byteCount);
								} catch (OutOfMemoryError e) {
									str.setText(str.getText() + "\n"
											+ "Out Of Memory Error: "
											+ e.getMessage());
									download_flag = false;
									return false;
								} catch (Error e) {
									str.setText(str.getText() + "\n"
											+ "Error: Disk is full or "
											+ e.getMessage());
									download_flag = false;
									return false;
								} catch (Exception e) {
									str.setText(str.getText() + "\n "
											+ byteCount
											+ "Error writing to disk! "
											+ e.getMessage());
									download_flag = false;
									return false;
								}
								byteDone += byteCount;
								gauge.setValue((int) (byteDone / 1000));
								str.setText("  " + byteDone / 1000
										+ " KB of " + len / 1000 + " KB");
							}
							// After the loop a full byte count means success. A short count with
							// isDownloading still true means the stream ended early, and a short
							// count with isDownloading cleared means the user cancelled.
							if (byteDone == len) {
								downloadingForm[index]
										.removeCommand(downloadCancel);
								downloadingForm[index]
										.removeCommand(downloadPause);
								download_flag = false;
								return true;
							} else if (isDownloading[index]) {
								download_flag = false;
								str
										.setText(str.getText()
												+ "\n"
												+ "Error! Lost connection while downloading...");
								downloadingForm[index]
										.removeCommand(downloadPause);
								downloadingForm[index]
										.removeCommand(downloadResume);
								return false;
							} else {
								str.setText(str.getText() + "\n" + "Cancelled...");
								return false;
							}
						} else {
							// With no length the stream is simply copied to its end, with no gauge
							// value, no Pause or Cancel commands, and only a running kilobyte
							// count in the label.
							gauge
									.setLabel("Downloading... unknown filesize");
							byte[] buffer = new byte[BUFFER_SIZE];
							int count;
							while ((count = is.read(buffer)) >= 0) {
								out.write(buffer, 0, count);
								byteDone += count;
								gauge
										.setLabel("Downloading... "
												+ byteDone / 1000
												+ "KB of unknow filesize");
							}
							return true;
						}
					} catch (Exception e) {
						// Exceptions thrown inside the copy loop land here; a cleared
						// isDownloading means cancelYes caused them, so the message says
						// "Cancelled" instead of an error.
						if (isDownloading[index]) {
							str.setText(str.getText() + "\n" + "Error Code 1: "
									+ e.getMessage());
						} else 
							str.setText(str.getText() + "\n  Cancelled...");
					} finally {
						if (out != null)
							out.close();
					}
					// Reached only after an exception in the copy, so the download counts as
					// failed.
					return false;
				} catch (Exception e) {
					str.setText(str.getText() + "\n"
							+ "Error Downloading Song: " + e.getMessage());
				} finally {
					// is is null here after a confirmed cancel, so the stream is closed only when
					// it is still set.
					if (is != null) {
						is.close();
					}
				}
			} else {
				// Any status other than 200 clears download_flag and leaves nothing written.
				download_flag = false;
				str
						.setText(str.getText()
								+ "\n\nError: Sorry! This song is temporarily "
								+ " unavailable.");
			}
		} catch (Exception e) {
			download_flag = false;
			str.setText(str.getText() + "\n" + "Error Code 2: "
					+ e.getMessage());
		} finally {
			if (hc != null) {
				try {
					hc.close();
				} catch (Exception ex) {
				}
			}
		}
		// Every path that reaches this point has failed, so the flag is cleared and false is
		// returned.
		download_flag = false;
		return false;
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		// VOLUME_CHANGED events serve as the trigger for next and previous when nextFlag or
		// prevFlag is set; a plain volume change with neither flag does nothing.
		if (PlayerListener.VOLUME_CHANGED.equals(event)) {

			if (nextFlag) {
				// Searches forward for the next downloaded file, wrapping to 0 after index
				// number_of_songs is checked. For example, with 90 songs and currentPlaying 89,
				// index 90 is checked and then the search goes to 0.
				int nextIndex = currentPlaying + 1;
				while (true) {
					if (isFileExisted(nextIndex + FILE_EXTENSION)) {
						// When the search comes back to the same song, currentPlaying is reset to
						// -1 so processPlay builds a new player instead of just showing the
						// canvas.
						if (nextIndex == currentPlaying) {
							lstPlayList.set(currentPlaying, lstPlayList
											.getString(currentPlaying), getImage("checkicon"));
							currentPlaying = -1;
						}
						nextFlag = false;
						processPlay(nextIndex);
						return;
					} else if (nextIndex != number_of_songs)
						++nextIndex;
					else
						nextIndex = 0;
				}
			} 
			else if (prevFlag) {
				// Searches backward for the previous downloaded file. From index 0 it starts at
				// number_of_songs - 1, and when index 0 is missed the reset to number_of_songs
				// followed by the decrement goes to the last song.
				int prevIndex = currentPlaying == 0 ? number_of_songs
						: currentPlaying;
				--prevIndex;
				while (true) {
					if (isFileExisted(prevIndex + FILE_EXTENSION)) {
						if (prevIndex == currentPlaying) {
							lstPlayList.set(currentPlaying, lstPlayList
											.getString(currentPlaying), getImage("checkicon"));
							currentPlaying = -1;
						}
						prevFlag = false;
						processPlay(prevIndex);
						break;
					} else if (prevIndex == 0)
						prevIndex = number_of_songs;
					--prevIndex;

				}
			}
		}
		if (PlayerListener.END_OF_MEDIA.equals(event)) {
			// At the end of a song, playback moves to the next downloaded file with the same
			// forward, wrapping search used for the next command.
			int nextIndex = currentPlaying + 1;
			while (true) {
				if (isFileExisted(nextIndex + FILE_EXTENSION)) {
					if (nextIndex == currentPlaying) {
						lstPlayList.set(currentPlaying, lstPlayList
								.getString(currentPlaying), getImage("checkicon"));
						currentPlaying = -1;
					}
					processPlay(nextIndex);
					return;
				} else if (nextIndex != number_of_songs)
					++nextIndex;
				else
					nextIndex = 0;
			}
		}
	}

	private boolean checkPermission() {

		try {
			// Opening an HTTP connection and the music root makes the platform ask for access
			// where it asks at first use. Exceptions and Errors from either call are ignored,
			// including when getFullMusicPath returns null.
			Connector.open("http://www.google.com");
			Connector.open(getFullMusicPath(), Connector.READ_WRITE);
		} catch (Exception e) {
		} catch (Error err) {
		}
		// MIDlet.checkPermission returns 1 for allowed, 0 for denied and -1 for unknown, so a sum
		// under 3 means one of the three was not granted. For example, 1 + 1 + -1 = 1 shows the
		// permission form.
		if ((checkPermission("javax.microedition.io.Connector.file.read")
				+ checkPermission("javax.microedition.io.Connector.file.write")
				+ checkPermission("javax.microedition.io.Connector.http")) < 3) {
			Form form = new Form("Request permissions");
			form
					.append("This app needs read/write data and Internet connection permissions to work properly. Please exit and go to Home Screen > Menu > Applications > App.Manager > Select this app in the app list > Options > Application access > for each permission in the list, set it to 'Always Allowed'. Note some phones may have different ways for doing this.");
			form.addCommand(cmdExit);
			form.setCommandListener(this);
			switchDisplayable(null, form);
			// Returns false after showing the permission form, which offers only Exit.
			return false;
		}
		return true;
	}

	public void constructorMainApp() {
		// Creates every object other methods use without null checks (alert, commands, parallel
		// arrays), so it has to run before startApp leads to startMIDlet.
		alert = new Alert("Error", "", null, AlertType.WARNING);
		cancelYes = new Command(" Yes", Command.ITEM, 6);
		cancelNo = new Command(" No", Command.CANCEL, 1);
		cancel_flag = false;
		midletPaused = false;
		volumeRecordStore = null;
		is = null;
		pause_flag = false;
		download_flag = false;

		// Entry i here is downloaded to "<i>.mp3" and shown with titles[i], so the order of this
		// array and of titles must match.
		urls = new String[] {
				
				"http://media.example/tm/AtaullahKhanCollection64K/01.%20DIL%20TOD%20KE%20HANSTI%20HO%20MERA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/02.%20MUJHKO%20YE%20TERI%20BEWAFAI%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/03.%20AB%20DEKH%20KE%20JI%20GHABRATA%20HAI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/04.%20TAN%20KE%20ZAKHM%20TO.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/05.%20ISHQ%20MEIN%20HUM%20TUMHEIN%20KYA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/06.%20IS%20JAHAAN%20MEIN%20%20KOI%20BHI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/07.%20DIL%20JALA%20KAR%20MERA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/08.%20KHOYE%20KHOYE%20REHTE%20HO.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/09.%20HAMARI%20SHART-E-WAFA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/10.%20ASHQON%20KE%20LEKE%20DHAARE.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/11.%20MAIN%20DUNIYA%20TERI%20CHOD%20CHALA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/12.%20DUNIYA%20KI%20JAANE.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/13.%20MAIN%20GHAM%20KE%20GHAR%20MEIN%20QAID%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/14.%20JAB%20YAAD%20TUMHARI%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/15.%20TODE%20NA%20DORI%20PYAR%20KI%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/16.%20AAYI%20HAI%20RAAT%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/17.%20BERI%20WALA%20GHAR%20MAINU.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/18.%20MERI%20BARBADI%20KA%20AB%20JASHAN.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/19.%20KISI%20SE%20BOLNA%20AUR%20DEKHNA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/20.%20TERI%20YAAD%20MEIN%20DIL%20BEQARAR%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/21.%20ACHCHA%20SILA%20DIYA%20TUNE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/22.%20TU%20NAHI%20TO%20TERI%20YAAD%20SAHI.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/23.%20TERI%20BEWAFAI%20KA%20AASHIQUI%20KA.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/24.%20TERE%20PYAR%20MEIN%20HAMNE.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/25.%20MERE%20LIYE%20JEENA%20YE%20SAJA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/26.%20MAIN%20KIYUN%20KHUSHAMAD%20KARUN%20%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/27.%20DEEWARON%20SE%20BAATEIN.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/28.%20MERI%20FURKAT%20MEIN%20TUM%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/29.%20TOD%20KE%20DIL%20PACHTANA%20KAISA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/30.%20TUJHSE%20MILNE%20KA%20NAHI%20KOI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/31.%20BEDARDI%20SE%20PYAR%20KA%20SAHARA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/32.%20YE%20KHAT%20NAHIN%20SADA%20YE%20%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/33.%20MOHABBAT%20KI%20KEEMAT%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/34.%20UMAR%20QAID%20HOGI%20KYA.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/35.%20MERE%20YAAR%20NE%20MUJHE%20THUKRAYA%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/36.%20KARAAR%20PA%20NA%20SAKE%20HUM%20TO%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/37.%20HAMEIN%20CHHOD%20PIYA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/38.%20MERI%20PALKON%20SE%20JAB%20TOOTE%20SITARE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/39.%20KHWABON%20MEIN%20KOI%20AAKAR%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/40.%20KOI%20UNSE%20JAKE%20PUCHHA%20KARE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/41.%20MUJHKO%20DAFNA%20KAR%20WO%20JAB%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/42.%20MUJHE%20EK%20SAMAJH%20KE%20SAPNA.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/43.%20MERA%20DARD%20TUM%20NA%20SAMAJH%20SAKE.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/44.%20TU%20JALTA%20HI%20RAHE.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/45.%20MAIN%20HOON%20SHARAABI%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/46.%20KHABAR%20MERE%20MARNE%20KI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/47.%20YE%20TERA%20CHEHRA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/48.%20MOHABBAT%20TO%20%20ANMOL%20HAI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/49.%20AAO%20TO%20KABHI%20DEKHO%20TO%20JARA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/50.%20MERA%20YAAR%20CHALA.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/51.%20KAR%20NA%20SAKE%20PYAR%20KA%20SAUDA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/52.%20ISKA%20GILA%20NAHIN%20KI%20BAHUT%20GHAM.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/53.%20TU%20REHNE%20WALI%20MEHLON%20KE.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/54.%20DAAG-E-GHAM%20DIL%20SE.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/55.%20MAIN%20ATAK%20AUR%20TU%20HAI%20EESA%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/57.%20PYAR%20KI%20KASME%20TOD%20DI%20TOONE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/58.%20TERI%20BAARAAT%20KE%20PEECHHE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/59.%20AB%20KE%20BARAS%20YUN%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/60.%20PYAR%20HAMARA%20YAAD%20KAROGE%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/61.%20TUJHE%20BHULNA%20TO%20CHAHA%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/62.%20KAHAN%20GAYA%20BEDARDI.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/63.%20MERI%20NIKLI%20JAYE%20JAAN.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/64.%20GORE%20HAATH%20TUNE%20KAR%20LIYE%20LAL.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/65.%20TERE%20BINA%20DIL%20MERA.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/66.%20ZINDAGI%20JAB%20SE%20SHARAABI%20HO%20GAYI.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/67.%20BIN%20TERE%20AAWAZ%20YUN%20DIL%20SE%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/68.%20TU%20AGAR%20HUM%20KALAM%20HO%20JAYE%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/69.%20QASID%20UNKA%20AATA%20HAI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/70.%20DEKHO%20UROOJ%20WALON.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/71.%20MUJHE%20JAAN%20SE%20TU%20PYARA.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/72.%20NA%20JANE%20KYON%20TERA%20MILKAR%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/73.%20TUJHE%20JAB%20KHAT%20MEIN.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/74.%20TERI%20SHAADI%20PE%20NIKLA%20JANAZA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/75.%20UNKO%20PAUHANCHI%20KHABAR.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/76.%20PAGAL%20HAI%20O%20LOG.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/77.%20DEKH%20LIYA%20SARA%20YE%20ZAMANA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/78.%20DUBO%20KAR%20MERI%20KASHTI%20KO.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/79.%20KHOL%20SURAHI%20PYARE%20SAQI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/80.%20DIL%20LAGANA%20KOI%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/81.%20DEKH%20LE%20AA%20KE%20JARA%20.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/82.%20WAQT%20RUKHSAT%20HAI.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/83.%20TERE%20HAATHON%20KI%20MEHNDI.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/84.%20TERE%20LAAKHON%20HAI%20GHAM%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/85.%20DARD%20TO%20AB%20RUKNE%20KA%20AB.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/86.%20JA%20RAHI%20HAI%20MOHABBAT%20KI%20MAIYYAT%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/87.%20MAIN%20JAB%20YAAD%20AAYA%20.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/88.%20PEETE%20HAIN%20DOSTON%20HUM.mp3", 
				"http://media.example/tm/AtaullahKhanCollection64K/89.%20TERI%20YE%20UMAR%20JISE%20SAB%20SHABAB%20KEHTE%20HAIN.mp3",
				"http://media.example/tm/AtaullahKhanCollection64K/90.%20WAFA%20NA%20RAAS%20AAYI.mp3"};
		
		
		titles = new String[] {
				"Dil Tod Ke Hansti Ho Mera",
				"Mujhko Ye Teri Bewafai ",
				"Ab Dekh Ke Ji Ghabrata Hai",
				"Tan Ke Zakhm To",
				"Ishq Mein Hum Tumhein Kya ",
				"Is Jahaan Mein  Koi Bhi",
				"Dil Jala Kar Mera ",
				"Khoye Khoye Rehte Ho",
				"Hamari Shart-E-Wafa",
				"Ashqon Ke Leke Dhaare",
				"Main Duniya Teri Chod Chala",
				"Duniya Ki Jaane",
				"Main Gham Ke Ghar Mein Qaid ",
				"Jab Yaad Tumhari ",
				"Tode Na Dori Pyar Ki ",
				"Aayi Hai Raat ",
				"Beri Wala Ghar Mainu",
				"Meri Barbadi Ka Ab Jashan",
				"Kisi Se Bolna Aur Dekhna ",
				"Teri Yaad Mein Dil Beqarar ",
				"Achcha Sila Diya Tune ",
				"Tu Nahi To Teri Yaad Sahi",
				"Teri Bewafai Ka Aashiqui Ka",
				"Tere Pyar Mein Hamne",  
				"Mere Liye Jeena Ye Saja ",
				"Main Kiyun Khushamad Karun  ",
				"Deewaron Se Baatein",
				"Meri Furkat Mein Tum ",
				"Tod Ke Dil Pachtana Kaisa ",
				"Tujhse Milne Ka Nahi Koi",
				"Bedardi Se Pyar Ka Sahara",
				"Ye Khat Nahin Sada Ye  ",
				"Mohabbat Ki Keemat ",
				"Umar Qaid Hogi Kya",
				"Mere Yaar Ne Mujhe Thukraya ",
				"Karaar Pa Na Sake Hum To ",
				"Hamein Chhod Piya",
				"Meri Palkon Se Jab Toote Sitare ",
				"Khwabon Mein Koi Aakar ",
				"Koi Unse Jake Puchha Kare ",
				"Mujhko Dafna Kar Wo Jab ",
				"Mujhe Ek Samajh Ke Sapna",
				"Mera Dard Tum Na Samajh Sake",
				"Tu Jalta Hi Rahe",
				"Main Hoon Sharaabi ",
				"Khabar Mere Marne Ki",
				"Ye Tera Chehra", 
				"Mohabbat To  Anmol Hai",
				"Aao To Kabhi Dekho To Jara",
				"Mera Yaar Chala", 
				"Kar Na Sake Pyar Ka Sauda ",
				"Iska Gila Nahin Ki Bahut Gham",
				"Tu Rehne Wali Mehlon Ke", 
				"Daag-E-Gham Dil Se", 
				"Main Atak Aur Tu Hai Eesa ", 
				"Pyar Ki Kasme Tod Di Toone ",
				"Teri Baaraat Ke Peechhe ",
				"Ab Ke Baras Yun ", 
				"Pyar Hamara Yaad Karoge ", 
				"Tujhe Bhulna To Chaha ", 
				"Kahan Gaya Bedardi",
				"Meri Nikli Jaye Jaan",
				"Gore Haath Tune Kar Liye Lal", 
				"Tere Bina Dil Mera", 
				"Zindagi Jab Se Sharaabi Ho Gayi",
				"Bin Tere Aawaz Yun Dil Se ", 
				"Tu Agar Hum Kalam Ho Jaye ",
				"Qasid Unka Aata Hai", 
				"Dekho Urooj Walon",
				"Mujhe Jaan Se Tu Pyara",
				"Na Jane Kyon Tera Milkar ", 
				"Tujhe Jab Khat Mein",
				"Teri Shaadi Pe Nikla Janaza ",
				"Unko Pauhanchi Khabar", 
				"Pagal Hai O Log", 
				"Dekh Liya Sara Ye Zamana ",
				"Dubo Kar Meri Kashti Ko",
				"Khol Surahi Pyare Saqi", 
				"Dil Lagana Koi ",
				"Dekh Le Aa Ke Jara ", 
				"Waqt Rukhsat Hai",
				"Tere Haathon Ki Mehndi", 
				"Tere Laakhon Hai Gham ",
				"Dard To Ab Rukne Ka Ab", 
				"Ja Rahi Hai Mohabbat Ki Maiyyat ",
				"Main Jab Yaad Aaya ",
				"Peete Hain Doston Hum", 
				"Teri Ye Umar Jise Sab Shabab Kehte Hain",
				"Wafa Na Raas Aayi" };
		
		// Sized from titles, the same count startMIDlet gives number_of_songs, so every list index
		// is a valid slot.
		isDownloading = new boolean[titles.length];
		downloadingForm = new Form[titles.length];
		cmdPlay = new Command("Play", Command.ITEM, 0);
		downloadPause = new Command(" Pause", Command.ITEM, 6);
		downloadResume = new Command("Resume", Command.ITEM, 6);
		cmdToLstPlayList = new Command(" Playlist", Command.OK, 2);
		downloadCancel = new Command(" Cancel", Command.CANCEL, 1);
		cmdExit = new Command("Exit ", Command.BACK, 2);
		// UNREALIZED means no playing state was recorded, so resumeMIDlet won't restart anything
		// before the first pause.
		beforePauseAppState = Player.UNREALIZED;
		// -1 means no song is loaded, so the first processPlay neither deallocates a player nor
		// resets an icon.
		currentPlaying = -1;
		cmdAboutUs = new Command(" About Us", Command.ITEM, 1);
	}

	protected void startApp() {
		// Every call after the first goes to startMainApp, which either resumes from a pause or
		// runs startMIDlet.
		if (isStartInstanceRunning) {
			startMainApp();
			return;
		}
		isStartInstanceRunning = true;
//--------------------------------------------------------StartAD Implementation----------------------
		configHashTable = new Hashtable();
		configHashTable.put("showAt", "both");
		configHashTable.put("appId_start", "YOUR_VSERV_APP_ID");
		configHashTable.put("viewMandatory_start", "false");

		// The first call only creates the ad manager with the start settings and calls
		// showAtStart; the main application is not started on this call.
		VservManager adManager = new VservManager(this, configHashTable);
		adManager.showAtStart();
		return;
//--------------------------------------------------------StartAD, vserv Implementation----------------------

	}

}
