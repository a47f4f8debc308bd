/*
 * Paints either the current time or the current date, centered over a scaled background image,
 * into an off-screen image that paint copies to the screen. One worker thread loops forever
 * between clock and calendar. Each keeps redrawing every 100 ms while mode holds its value, and
 * returns once action changes mode. init must run first, because both loops draw into offG and use
 * the colors and font it sets up.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;

public class ZmeiClock extends Applet implements Runnable{
	int h, m, s, mm, dd, yy;
	/**
	 * Written on the event thread in action and read by the worker loops; volatile lets a running
	 * loop see the change and exit.
	 */
	volatile int mode;
	Date date;
	Image offI, back;
	Graphics offG;
	Thread thread;
	String hs, ms, ss;
	String timestr, datestr;
	Font font1;
	FontMetrics fm;
	QuickCoolButton b1, b2; 
	String background, text;
	Color bcolor, tcolor;
	StringTokenizer st;

	public void init() {
		// Each color parameter is three comma-separated integers, so "255,0,0" gives red; fewer
		// tokens or a non-number throws here.
		background = getParameter("background_color");
		st = new StringTokenizer( background, ",");
		bcolor = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
		text = getParameter("text_color");
		st = new StringTokenizer( text, ",");
		tcolor = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken())); 
		setLayout(null);
		setBackground(bcolor);
		back = getImage(getCodeBase(), "i1.gif");
		offI = createImage (size().width, size().height);
		offG = offI.getGraphics ();
		offG.drawImage(back, 0, 0, size().width, size().height, this);
		font1 = new Font("TimesRoman", Font.BOLD, 18);
		offG.setFont(font1);
		b1 = new QuickCoolButton("Date", "Date", "Dialog", 10, Color.red);	
	  	b1.setBackground(Color.black);
	  	// The two 40-pixel buttons sit side by side, meeting at the horizontal center, 28 pixels
	  	// above the bottom edge.
	  	b1.setBounds(size().width/2 - 40, size().height - 28, 40, 18);
		add(b1);
		b2 = new QuickCoolButton("Time", "Time", "Dialog", 10, Color.red);
	  	b2.setBackground(Color.black);
	  	b2.setBounds(size().width/2, size().height - 28, 40, 18);
		add(b2);
	}
	public void paint(Graphics g) {
	   g.drawImage (offI, 0, 0, this);
	}
	public void start() {
		// The null check keeps a repeated start from launching a second worker.
		if (thread == null){
		thread = new Thread (this);
		thread.start ();
		}
	}
	public void stop(){
		if (thread != null) {
		thread.stop();
		thread = null;
		}
	}
	public void run() {    	
		// mode selects the display: 0 shows the time, 1 shows the date
		while (true) {
			clock();
			calendar();
		}
	}
	/**
	 * Skipping the default clear means each repaint only copies the finished buffer, which avoids
	 * flicker.
	 */
	public void update(Graphics g) {
	    paint(g);
	}
	public void clock() {
		while (mode == 0) {
			try {
				date = new Date();
				thread.sleep(100L);    				
				h = date.getHours();
				m = date.getMinutes();
				s = date.getSeconds();	
	   				
			 	// Concatenating 0 with the digits pads to two places: h = 7 becomes "07", so
			 	// 7:05:09 shows as 07:05:09.
			 	if (h < 10)
		 			hs = 0+ Integer.toString(h);
		 		else
		 			hs = Integer.toString(h);
		 		if (m < 10)
		 			ms = 0 + Integer.toString(m);
		 		else
		 			ms = Integer.toString(m);
		 		if (s < 10)
		 			ss = 0 + Integer.toString(s); 
				else
		 			ss = Integer.toString(s);
		 		// The frame is cleared and the background redrawn each pass so the old text leaves
		 		// no trace.
		 		offG.clearRect(0, 0, size().width, size().height);
		 		fm = offG.getFontMetrics(font1);
				timestr = hs + ":" + ms + ":" + ss;
				offG.drawImage(back, 0, 0, size().width, size().height, this);
				offG.setColor(tcolor);
				// x centers by measured width; the baseline sits at half of height plus ascent,
				// raised 5 pixels.
				offG.drawString(timestr, (size().width-fm.stringWidth(timestr))/2, (size().height + fm.getAscent())/2 - 5);	
				repaint();    
			}catch (InterruptedException e) {}
   		}
	}
	public void calendar() {
		while (mode == 1) {
			try {
				date = new Date();
				thread.sleep(100L);
				fm = offG.getFontMetrics(font1);
				// The date is read again on each pass, so it turns over at midnight. getMonth is
				// 0-based and getYear counts from 1900. Only the month is zero-padded; the day
				// prints unpadded.
				if (date.getMonth()+1 < 10)
		 			datestr = "0" + (date.getMonth()+1) + "." + date.getDate() + "." + (date.getYear()+1900);
		 		else
		 			datestr = (date.getMonth()+1) + "." + date.getDate() + "." + (date.getYear()+1900);
		 		offG.clearRect(0, 0, size().width, size().height);
				offG.drawImage(back, 0, 0, size().width, size().height, this);
		 		offG.setColor(tcolor);
				offG.drawString(datestr, (size().width-fm.stringWidth(datestr))/2, (size().height + fm.getAscent())/2 - 5);
				repaint();			   	
			}catch (InterruptedException e) {}
	  	}			
	}
	/**
	 * arg is matched by reference against each button's firstlabel, and the loop sees the new mode
	 * within one pass.
	 */
	public boolean action(Event evt, Object arg) {    	
		if (b1.firstlabel == arg)
    		mode = 1;
    	if (b2.firstlabel == arg )
    		mode = 0;	
    	return true;
	}
	
	public boolean mouseEnter(Event evt,int x,int y) {
		showStatus("Zmei Clock applet  Unregistered version");
		return true;
	}
	public boolean mouseMove(Event evt,int x,int y) {
		showStatus("Zmei Clock applet  Unregistered version");
		return true;
	}
	public boolean mouseDown(Event evt,int x,int y){
		try {
			URL u = new URL("http://www.applet-vendor.example");
			getAppletContext().showDocument(u, "_blank");
		}catch(MalformedURLException e) {}
		return true;
	}
}
