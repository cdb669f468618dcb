// Stand-in for the phone's audio player and speaker (a device: not rebuilt). It replaces
// MicroEmulator's Manager, whose createPlayer(String) answers null. The Player reads the MP3's
// frames with JLayer and waits each frame's duration instead of sending it to a speaker.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.media.control.VolumeControl;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Header;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		return new Mp3Player(Connector.openInputStream(locator));
	}

	static class Mp3Player implements Player, VolumeControl, Runnable {

		private final InputStream stream;
		private final Vector listeners = new Vector();
		private Bitstream bitstream;
		private Header frame;
		private Thread thread;
		private int state = UNREALIZED;
		private long mediaTimeMs;
		private int level = 100;
		private boolean muted;

		Mp3Player(InputStream stream) {
			this.stream = stream;
		}

		public synchronized void realize() {
			if (state == UNREALIZED)
				state = REALIZED;
		}

		public synchronized void prefetch() throws MediaException {
			realize();
			if (state != REALIZED)
				return;
			bitstream = new Bitstream(stream);
			try {
				frame = bitstream.readFrame();
			} catch (BitstreamException e) {
				frame = null;
			}
			if (frame == null)
				throw new MediaException("Not an MP3 stream");
			state = PREFETCHED;
		}

		/**
		 * On a closed player, this start simply returns (prefetch leaves a CLOSED state
		 * untouched), unlike MMAPI, where calling start on a closed Player throws
		 * IllegalStateException.
		 */
		public void start() throws MediaException {
			synchronized (this) {
				prefetch();
				if (state != PREFETCHED)
					return;
				state = STARTED;
				if (thread == null) {
					thread = new Thread(this, "MP3 player");
					thread.start();
				}
				notifyAll();
			}
			post(PlayerListener.STARTED, new Long(getMediaTime()));
		}

		public void stop() {
			synchronized (this) {
				if (state != STARTED)
					return;
				state = PREFETCHED;
			}
			post(PlayerListener.STOPPED, new Long(getMediaTime()));
		}

		public void run() {
			try {
				while (frame != null) {
					long ms = (long) frame.ms_per_frame();
					synchronized (this) {
						while (state == PREFETCHED)
							wait();
						if (state != STARTED)
							return;
						mediaTimeMs += ms;
						wait(ms);
					}
					bitstream.closeFrame();
					frame = bitstream.readFrame();
				}
			} catch (Exception e) {
				// a broken frame ends the media like its end does
			}
			synchronized (this) {
				if (state != STARTED)
					return;
				state = PREFETCHED;
				thread = null;
			}
			post(PlayerListener.END_OF_MEDIA, new Long(getMediaTime()));
		}

		public synchronized void deallocate() {
			if (state >= PREFETCHED) {
				state = REALIZED;
				notifyAll();
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		public void close() {
			deallocate();
			synchronized (this) {
				state = CLOSED;
			}
			post(PlayerListener.CLOSED, null);
		}

		public synchronized int getState() {
			return state;
		}

		public synchronized long getMediaTime() {
			return mediaTimeMs * 1000;
		}

		public long setMediaTime(long now) throws MediaException {
			throw new MediaException("Not supported");
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return "audio/mpeg";
		}

		/**
		 * The loop count is ignored, so media always plays once, unlike MMAPI, where setLoopCount
		 * sets how many times playback repeats.
		 */
		public void setLoopCount(int count) {
		}

		public void addPlayerListener(PlayerListener playerListener) {
			listeners.addElement(playerListener);
		}

		public void removePlayerListener(PlayerListener playerListener) {
			listeners.removeElement(playerListener);
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public Control getControl(String controlType) {
			return controlType.endsWith("VolumeControl") ? this : null;
		}

		public int setLevel(int level) {
			synchronized (this) {
				this.level = Math.max(0, Math.min(100, level));
			}
			post(PlayerListener.VOLUME_CHANGED, this);
			return getLevel();
		}

		public synchronized int getLevel() {
			return level;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}

		private void post(String event, Object data) {
			for (int i = 0; i < listeners.size(); i++)
				((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}
	}
}
