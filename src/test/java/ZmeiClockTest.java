/*
 * Tests run the clock applet inside a hidden Frame against a proxied host that feeds it
 * parameters. Each test opens it through open(), polls until its thread writes timestr, and then
 * checks colours, buttons, status text, documents shown and start/stop. close() stops and disposes
 * after each test.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import org.junit.After;
import org.junit.Test;
import static org.junit.Assert.*;

// Plays the host's part: an AppletStub and AppletContext that give the parameters and record what the applet asks for.
public class ZmeiClockTest {
	Map<String, String> params = new HashMap<>();
	String status, shown;
	Frame f = new Frame();
	ZmeiClock c = new ZmeiClock();

	void open(String background) throws Exception {
		params.put("background_color", background);
		params.put("text_color", "255,255,0");
		URL base = new File("target/").toURI().toURL();
		// One proxy serves as both stub and context: getAppletContext returns the proxy itself.
		// Methods not listed return null.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {AppletStub.class, AppletContext.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getParameter": return params.get(a[0]);
			case "getCodeBase": return base;
			case "getAppletContext": return p;
			case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) a[0]);
			case "showStatus": status = (String) a[0]; return null;
			case "showDocument": shown = Arrays.toString(a); return null;
			case "isActive": return true;
			}
			return null;
		});
		// The stub must be set before init(), since init reads its parameters through it.
		c.setStub((AppletStub) host);
		f.setLayout(null);
		f.add(c);
		c.setBounds(0, 0, 150, 60);
		// Gives the frame and applet native peers before init() runs.
		f.addNotify();
		c.init();
		c.start();
	}
	static void until(BooleanSupplier ok) throws InterruptedException {
		// Polls up to 40 times, 50 ms apart, so about two seconds, then asserts once more so a
		// timeout fails the test.
		for (int i = 0; i < 40 && !ok.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(ok.getAsBoolean());
	}
	static void press(Component t) {
		// A press at (5, 5) with a click count of 1.
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
	}
	@After
	public void close() {
		c.stop();
		f.dispose();
	}
	@Test
	public void showsTimeInTextColorOverBackground() throws Exception {
		open("0,0,128");
		until(() -> c.timestr != null);
		// Allows one second of drift between the clock's reading and now.
		assertTrue(Math.abs(Duration.between(LocalTime.parse(c.timestr), LocalTime.now()).getSeconds()) <= 1);
		BufferedImage img = (BufferedImage) c.offI;
		// Passes once the corner pixel has the background colour and any pixel has the text
		// colour, which 255,255,0 makes yellow.
		until(() -> img.getRGB(0, 0) == new Color(0, 0, 128).getRGB()
			&& IntStream.of(img.getRGB(0, 0, 150, 60, null, 0, 150)).anyMatch(px -> px == Color.yellow.getRGB()));
	}
	@Test
	public void dateAndTimeButtons() throws Exception {
		open("0,0,128");
		until(() -> c.timestr != null);
		press(c.b1);
		until(() -> c.datestr != null);
		assertEquals(new SimpleDateFormat("MM.d.yyyy").format(new Date()), c.datestr);
		// The date button must not ask the host to open a document.
		assertNull(shown);
		// Cleared so the next wait proves the time button sets it again.
		c.timestr = null;
		press(c.b2);
		until(() -> c.timestr != null);
	}
	@Test
	public void statusAndVendorPage() throws Exception {
		open("0,0,128");
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		assertEquals("Zmei Clock applet  Unregistered version", status);
		press(c);
		assertEquals("[http://www.applet-vendor.example, _blank]", shown);
	}
	@Test
	public void hostStopsAndStartsTheThread() throws Exception {
		open("0,0,128");
		Thread t = c.thread;
		c.stop();
		t.join(2000);
		assertFalse(t.isAlive());
		c.timestr = null;
		c.start();
		t = c.thread;
		// A second start() while running must keep the same thread.
		c.start();
		assertSame(t, c.thread);
		until(() -> c.timestr != null);
	}
	@Test
	public void colorWithMissingOrBadTokenThrows() throws Exception {
		// "0,0" lacks a token; "0,x,0" has one that is not a number. A fresh applet is used for
		// each.
		for (String bad : new String[] {"0,0", "0,x,0"})
			try {
				c = new ZmeiClock();
				open(bad);
				fail(bad);
			} catch (NoSuchElementException | IllegalArgumentException e) {}
	}
}
