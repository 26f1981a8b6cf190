/*
 * Lays out the settings screen: a title on the outer panel and, below it, a scroll pane. The
 * scroll pane's inner panel holds label and control rows for the file directory, zone count,
 * step-back width, back cooldown, nine per-zone cooldowns, language and font. Each control writes
 * straight to the context when it changes. Spinners report through stateChanged, combo boxes
 * through actionPerformed, and the zone scroll bar through its own listener. The panel also
 * registers as a zone-number listener, so setZoneNumber refreshes the count label and the zone
 * boxes. Changing the directory or the language saves the choice, shows a restart notice and
 * exits.
 */
package ui.gui;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import languages.Language;

import listeners.GUIListenerSubject;
import listeners.ZoneNumberListener;

import settings.AppSettings;

import ui.gui.elements.ComboBox;
import ui.gui.elements.DayHourMinuteSpinner;
import ui.gui.elements.Label;
import ui.gui.elements.NumberSpinner;
import ui.gui.elements.Panel;
import ui.gui.elements.ScrollBar;
import ui.gui.elements.TextField;

public class Settings extends Panel implements ZoneNumberListener, ChangeListener, ActionListener {
	private static final long serialVersionUID = 6079965871559592793L;
	private GridBagLayout layout, outer_layout;
	private final static Color BACKGROUND_COLOR = new Color(153, 204, 255);
	private TextField t_fileDirectory;
	private Label l_fileDirectory, l_title, l_zones, s_l_zones, l_wrongMove, l_wrongCooldown, l_language, l_font, l_scaling;
	private ScrollBar s_zones, s_scaling;
	private GUI root;
	/**
	 * Nine boxes, for zones 1 to 9. Box i is enabled only while i is less than the zone count
	 * minus 1, so with 4 zones boxes 0 to 2 (zones 1 to 3) are enabled.
	 */
	private ZoneBox[] zb_zones;
	private DayHourMinuteSpinner dhms_wrongCooldown;
	private NumberSpinner ns_wrongMove;
	private ComboBox<Locale> cb_language;
	private ComboBox<String> cb_font;
	private JScrollPane scrollPane;
	private Panel scrollPaneContent;
	
	public Settings(GUI root) {				
		this.root = root;
		
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		// The inner panel holds all the rows. It has its own GridBagLayout, so its row numbers
		// start at 0 independently of the outer layout.
		scrollPaneContent = new Panel();
		
		layout = new GridBagLayout();
		outer_layout = new GridBagLayout();
		this.setLayout(outer_layout);
		scrollPaneContent.setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 10, 3, 10);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		l_title = new Label(true, "settings");
		l_title.setToTitle();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		// The title sits in the outer panel at row 0 and spans two columns; the scroll pane is
		// placed below it at the end.
		this.add(l_title, c);
		
		l_fileDirectory = new Label(true, "fileDirectory");
		l_fileDirectory.setHorizontalAlignment(JLabel.RIGHT);
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 0 again, but this time in the inner panel's own grid.
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.1;
		scrollPaneContent.add(l_fileDirectory, c);
	
		t_fileDirectory = new TextField();
		t_fileDirectory.setText(root.getContext().getFileDirectory());
		t_fileDirectory.setFontSize(TextField.FONT_SMALL);
		// The field is read-only, so the only way to change it is the mouse press handled below,
		// which asks root.getFileDirectory for a new one.
		t_fileDirectory.setEditable(false);
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1.0;
		t_fileDirectory.addMouseListener(new MouseAdapter() { // Klick, um neues Verzeichnis zu laden
			@Override
			public void mousePressed(MouseEvent e) {
				String fileDirectory = root.getFileDirectory(); // Verzeichnis festlegen
				// A null result leaves the text, the preferences and the running application
				// unchanged.
				if(fileDirectory != null) {
					t_fileDirectory.setText(fileDirectory);
					// The directory is stored under the fileDirectory key in the context's
					// preferences, then the application exits after the notice.
					root.getContext().getPreferences().put("fileDirectory", fileDirectory);
					// Verzeichnis permanent festlegen
					
					root.showInfoDialog(Language.getString("restartRequired"), Language.getString("infoDialogTitle")); // Anwendung muss neu gestartet werden
					root.exit();
				}
			}
		});
		scrollPaneContent.add(t_fileDirectory, c);
		
		l_zones = new Label(true, "numberOfZones");
		l_zones.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		c.gridy = 1;
		// The label spans rows 1 and 2: row 1 holds the current count and row 2 holds the scroll
		// bar.
		c.gridheight = 2;
		c.weightx = 0.0;
		scrollPaneContent.add(l_zones, c);
		
		s_l_zones = new Label("" + root.getContext().getZoneNumber());
		c.gridheight = 1;
		c.gridx = 1;
		scrollPaneContent.add(s_l_zones, c);
		
		// The range runs from the minimum to the maximum zone number in steps of 1, starting at
		// the current count.
		s_zones = new ScrollBar(false, AppSettings.MIN_ZONE_NUMBER, AppSettings.MAX_ZONE_NUMBER, 1, root.getContext().getZoneNumber());
		c.gridx = 1;
		c.gridy = 2;
		s_zones.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Each new value is written to the context. The count label and the zone boxes are
				// refreshed by setZoneNumber, not here.
				root.getContext().setZoneNumber(e.getValue());
			}
		});
		scrollPaneContent.add(s_zones, c);
		
		l_wrongMove = new Label(true, "backMove");
		l_wrongMove.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		c.gridy = 3;
		scrollPaneContent.add(l_wrongMove, c);
		
		// The range is 0 to 10 in steps of 1, starting from the stored step width.
		ns_wrongMove = new NumberSpinner(root.getContext().getWrongStepWidth(), 0, 10, 1);
		ns_wrongMove.addChangeListener(this);
		c.gridx = 1;
		scrollPaneContent.add(ns_wrongMove, c);
		
		l_wrongCooldown = new Label(true, "backCooldown");
		l_wrongCooldown.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		c.gridy = 4;
		scrollPaneContent.add(l_wrongCooldown, c);
		
		dhms_wrongCooldown = new DayHourMinuteSpinner(root.getContext().getWrongCooldown());
		dhms_wrongCooldown.addChangeListener(this);
		c.gridx = 1;
		scrollPaneContent.add(dhms_wrongCooldown, c);
		
		zb_zones = new ZoneBox[9];
		for(int i = 0; i < zb_zones.length; i++) {
			// Box i handles zone i+1 and takes inner row 6+i, so the nine boxes fill rows 6 to 14.
			// ZoneBox sets c.gridy itself and leaves it at 14.
			zb_zones[i] = new ZoneBox(i+1, 6+i, c, this, root, (i<root.getContext().getZoneNumber()-1), scrollPaneContent);
		}
		
		l_language = new Label(true, "language");
		l_language.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		// Continues from the row the last ZoneBox left in c, so language lands on row 15 and font
		// on row 16.
		c.gridy += 1;
		scrollPaneContent.add(l_language, c);
		
		cb_language = new ComboBox<Locale>(Language.LANGUAGES);
		cb_language.setSelectedItem(Language.getLocale());
		cb_language.addActionListener(this);
		c.gridx = 1;
		scrollPaneContent.add(cb_language, c);
		
		l_font = new Label(true, "font");
		l_font.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		c.gridy += 1;
		scrollPaneContent.add(l_font, c);
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts = ge.getAvailableFontFamilyNames();
		cb_font = new ComboBox<String>(fonts);
		cb_font.setSelectedItem(root.getContext().getSettings().getFont());
		cb_font.addActionListener(this);
		c.gridx = 1;
		scrollPaneContent.add(cb_font, c);
		
		c.gridwidth = 2;
		// Row 17 in the outer grid, spanning both columns. It holds the scroll pane under the
		// title at row 0, and the empty rows between them take no space.
		c.gridy += 1;
		c.gridx = 0;

		scrollPane.setViewportView(scrollPaneContent);
		this.add(scrollPane, c);
		
		// Registered last, after zb_zones is filled, because setZoneNumber loops over it.
		root.getContext().getListenerSubject().addZoneNumberListener(this);
	}
	
	public void setZoneNumber(int n) {
		s_l_zones.setText("" + n);
		for(int i = 0; i < zb_zones.length; i++) {
			// Same rule as in the constructor: with n zones the first n minus 1 boxes are enabled,
			// so n = 3 enables zones 1 and 2.
			zb_zones[i].setEnabled(i<n-1);
		}
	}

	public void stateChanged(ChangeEvent e) {
		if(ns_wrongMove == e.getSource()) {
			// The cast assumes that the number spinner's value is an Integer.
			root.getContext().setWrongStepWidth((Integer) ns_wrongMove.getValue());
		} else if(dhms_wrongCooldown.equalsAnySpinner(e.getSource())) {
			root.getContext().setWrongCooldown(dhms_wrongCooldown.getTimestamp());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == cb_language) {
			root.getContext().setLanguage((Locale)cb_language.getSelectedItem());
			root.showInfoDialog(Language.getString("restartRequired"), Language.getString("infoDialogTitle")); // Anwendung muss neu gestartet werden
			root.exit();
		} else if(e.getSource() == cb_font) {			
			root.getContext().getSettings().setFont((String)cb_font.getSelectedItem());
			// The font is saved in the settings and also broadcast through GUIListenerSubject.
			// Unlike a language change, it needs no restart.
			GUIListenerSubject.changeFont((String)cb_font.getSelectedItem());
		}
	}
}
