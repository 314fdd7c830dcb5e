/*
 * The phone's microphone and its AMR-NB encoder, which MediaRecorder drives: a Robolectric shadow
 * (registered for every run in src/test/resources/robolectric.properties) that records silence as a
 * phone's recorder writes it to the output file: the "#!AMR\n" header, then one 12.2 kbit/s frame
 * for each 20 ms of the app's clock (SystemClock) between start and stop.
 */
package start;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
	static final byte[] HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
	/** The bytes of a frame, its header byte included, by frame type (AMR-NB storage format, RFC 4867). */
	private static final int[] SIZE = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };
	private long started;

	@Override
	@Implementation
	protected void start() {
		super.start();
		started = SystemClock.elapsedRealtime();
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		byte[] frame = new byte[SIZE[7]];
		frame[0] = 0x3c; // frame type 7 (12.2 kbit/s), good quality; all-zero codes: no pitch, least gain
		try (OutputStream out = new FileOutputStream(getOutputPath())) {
			out.write(HEADER);
			for (long t = started + 20; t <= SystemClock.elapsedRealtime(); t += 20) {
				out.write(frame);
			}
		} catch (IOException e) {
			throw new IllegalStateException("stop failed: " + e);
		}
	}

	/** The number of 20 ms frames in AMR-NB file data, or -1 if it is not that. */
	static int frames(byte[] b) {
		for (int i = 0; i < HEADER.length; i++) {
			if (i >= b.length || b[i] != HEADER[i]) {
				return -1;
			}
		}
		int n = 0;
		for (int i = HEADER.length; i < b.length; i += SIZE[(b[i] >> 3) & 15]) {
			n++;
		}
		return n;
	}
}
