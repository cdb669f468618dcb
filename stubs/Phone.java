// Stand-in for the phone's application manager: MicroEmulator has no setting for MIDlet
// permissions, so this launcher sets the ones MP3Player asks for to "Always Allowed" (1),
// then starts MicroEmulator's window with its arguments.
import org.microemu.app.Main;
import org.microemu.app.util.MIDletSystemProperties;

public class Phone {

	public static void grantPermissions() {
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.read", 1);
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.write", 1);
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.http", 1);
	}

	public static void main(String[] args) {
		grantPermissions();
		Main.main(args);
	}
}
