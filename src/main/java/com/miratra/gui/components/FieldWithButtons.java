/*
 * Combines an editor component with any number of buttons laid out as squares in a row at its
 * right edge, and lets the group act as a table cell editor. As in FieldWithButton, init installs
 * a UI delegate before the buttons and editor are set, since both setters call hooks on it. The
 * nested delegate is also the layout manager: it counts buttons that are present and visible,
 * sizes the whole from the editor plus one square per counted button, and places the buttons so
 * neighbours overlap by one pixel. Null entries in the button array are skipped throughout.
 */
package com.miratra.gui.components;

import com.brataza.lib.data.logservice.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * FieldWithButtons - Verbindung von JTextField und
 * sich rechts befindenden Buttons.
 *
 */
public class FieldWithButtons extends JComponent implements TableCellEditor {

	static Logger logger = Logger.getLogger(FieldWithButton.class.getName());

	/**
	 * Created on the first fired editing event and reused afterwards, as its only content is this
	 * component as source.
	 */
	protected transient ChangeEvent changeEvent = null;

	private static final String UI_CLASS_ID = "FieldWithButtonsUI";

	/**
	 * May be null and may hold null entries; array order is the left-to-right order of the buttons
	 * on screen.
	 */
	private AbstractButton[] buttons;

	private JComponent editor;

	public FieldWithButtons(JComponent textfield, AbstractButton... buttons) {
		try {
			// Exceptions during setup are printed and not rethrown to the caller.
			init(textfield, buttons);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void init(JComponent textfield, AbstractButton... buttons) {
		try {
			// A look-and-feel entry for the ID picks the delegate through updateUI, otherwise the
			// shared default is used; failures are ignored. The delegate must exist before the
			// setters below, which call hooks on getUI().
			if (UIManager.getDefaults().get(getUIClassID()) != null) {
				updateUI();
			} else {
				setUI(null);
			}
		} catch (Exception e) { // throw away
		}
		setButtons(buttons);
		setEditor(textfield);
	}

	protected JComponent createEditor() {
		return new JTextField();
	}

	public int getButtonsCount() {
		// A null array counts as zero buttons, so loops over getButton need no check on the array
		// itself.
		return buttons == null ? 0 : buttons.length;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (getEditor() != null) {
			getEditor().setEnabled(enabled);
		}
		// Null entries are skipped, so arrays with gaps are allowed.
		if (buttons != null)
			for (AbstractButton button : buttons) {
				if (button != null) button.setEnabled(enabled);
			}
	}

	@Override
	public void addFocusListener(FocusListener l) {
		// Focus listeners go to the editor if one is set; otherwise they stay on this component
		// even after an editor is set later.
		if (getEditor() != null) {
			getEditor().addFocusListener(l);
		} else {
			super.addFocusListener(l);
		}
	}

	@Override
	public void removeFocusListener(FocusListener l) {
		if (getEditor() != null) {
			getEditor().removeFocusListener(l);
		} else {
			super.removeFocusListener(l);
		}
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		if (getEditor() != null) {
			getEditor().setFont(font);
		}
	}

	protected AbstractButton createButton() {
		return new JButton();
	}

	public void setUI(FieldWithButtonsUI ui) {
		// A null argument selects the shared delegate; it has no instance fields, so one serves
		// every component.
		super.setUI((ui == null) ? FieldWithButtonsUI.sharedInstance : ui);
	}

	@Override
	public void updateUI() {
		try {
            // A delegate of another type fails the cast; the error is logged and the current
            // delegate is kept.
            setUI((FieldWithButtonsUI) UIManager.getUI(this));
		} catch (Exception e) {
			logger.log(1, e);
		}
	}

	@Override
	public void requestFocus() {
		getEditor().requestFocus();
	}

	@Override
	public String getUIClassID() {
        // Falls back to the inherited ID unless the look and feel registers a delegate for this
        // class.
        return UIManager.getLookAndFeelDefaults().get(UI_CLASS_ID) == null ? super.getUIClassID() : UI_CLASS_ID;
	}

	public FieldWithButtonsUI getUI() {
		return (FieldWithButtonsUI) ui;
	}

	public AbstractButton getButton(int i) {
		// Returns null for a null array or an index past the end instead of throwing, e.g.
		// getButton(3) with two buttons is null.
		return buttons == null || buttons.length <= i ? null : buttons[i];
	}

	public JComponent getEditor() {
		return editor;
	}

	public void setButtons(AbstractButton... buttons) {
		// The hook sees the old and new arrays before any child changes. Old non-null buttons are
		// removed, then each new non-null button is made non-focusable, so focus stays with the
		// editor, and added in array order.
		getUI().replaceButtons(this.buttons, buttons);
		if (this.buttons != null) {
			for (AbstractButton button : this.buttons) {
				if (button != null) remove(button);
			}
		}
		this.buttons = buttons;

		if (this.buttons != null) {
			for (AbstractButton button : this.buttons) {
				if (button != null) {
					button.setFocusPainted(false);
					button.setFocusable(false);
					add(button);
				}
			}
		}

	}

	public void setEditor(JComponent editor) {
		// Same order as setButtons: hook, remove the old editor, store, add the new one if not
		// null.
		getUI().replaceEditor(this.editor, editor);

		if (this.editor != null)
			remove(this.editor);

		this.editor = editor;

		if (this.editor != null) {
			add(this.editor);
		}
	}

	// Start CellEditor
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public boolean stopCellEditing() {
		// Always reports success, so the table is never kept in editing by a refused value.
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	public CellEditorListener[] getCellEditorListeners() {
		return listenerList.getListeners(CellEditorListener.class);
	}

	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Entries come in pairs of class and listener, so the listener sits at i + 1.
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
	}

	/**
	 * Returns the whole component; only the value is used, and a failure while setting it is
	 * logged.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		try {
			// A null value shows as empty text.
			setTextValue(value == null ? "" : value.toString());
		} catch (Exception e) {
			logger.log(1, e);
		}

		return this;
	}

	public Object getCellEditorValue() {
		// Null when the editor is not a text component.
		return getTextValue();
	}

	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
			}
		}
	}

	// End CellEditor


	/**
	 * Setzt den Wert des Editors mittels Methode setText(),
	 * sofern der Editor eine JTextComponent ist.
	 */
	public void setTextValue(String pValue) throws Exception {

		// Other editor types are left unchanged without error.
		if (editor instanceof JTextComponent) {
			((JTextComponent) editor).setText(pValue);
		}
	}

	public String getTextValue() {
		if (editor instanceof JTextComponent) {
			return ((JTextComponent) editor).getText();
		}
		return null;
	}


	/**
	 * Delegate and layout manager in one; the button count used in sizing and layout includes only
	 * non-null, visible buttons.
	 */
	public static class FieldWithButtonsUI extends ComponentUI implements LayoutManager {

		private static FieldWithButtonsUI sharedInstance = new FieldWithButtonsUI();

		public FieldWithButtonsUI() {
		}

		public Dimension getMaximumSize(JComponent c) {
			Dimension size = ((FieldWithButtons) c).getEditor().getMaximumSize();
			// Widens the editor's maximum by one editor height, summed as long and capped at
			// Integer.MAX_VALUE; e.g. 100 by 20 gives 120 by 20.
			size.width = (int) Math.min((long) size.width + size.height, Integer.MAX_VALUE);

			return size;
		}

		public Dimension getMinimumSize(JComponent c) {
			return minimumLayoutSize(c);
		}

		public Dimension getPreferredSize(JComponent c) {
			return preferredLayoutSize(c);
		}

		public void installUI(JComponent c) {
			super.installUI(c);
			// Makes this delegate the layout manager so layoutContainer runs on each layout pass.
			c.setLayout(this);
		}

		public void uninstallUI(JComponent c) {
			super.uninstallUI(c);
			// Clears the layout; the buttons and editor remain children of the component.
			c.setLayout(null);
		}

		/**
		 * Empty hooks a subclass can override; setButtons and setEditor call them before changing
		 * the children.
		 */
		public void replaceButtons(AbstractButton[] oldButton, AbstractButton[] newButton) {
		}

		public void replaceEditor(JComponent oldEditor, JComponent newEditor) {
		}

		protected LayoutManager createLayout() {
			return this;
		}

		public void layoutContainer(Container parent) {
			FieldWithButtons fieldWithButtons = (FieldWithButtons) parent;

			int w = fieldWithButtons.getWidth();
			int h = fieldWithButtons.getHeight();

			Component editor = fieldWithButtons.getEditor();
			int buttonsCount = 0;
			boolean firstButton = true;
			// First pass counts present, visible buttons and sets client property "LEFT" to TRUE
			// on the first of them, clearing it on the rest, so the mark follows visibility
			// changes at each layout.
			for (int i = 0; i < fieldWithButtons.getButtonsCount(); i++) {
				AbstractButton button = fieldWithButtons.getButton(i);
				if (button != null && button.isVisible()) {
					buttonsCount++;
					if (firstButton) {
						button.putClientProperty("LEFT", Boolean.TRUE);
						firstButton = false;
					} else {
						button.putClientProperty("LEFT", null);
					}
				}
			}
			// square buttons overlap each other by one pixel
			int x = w - h * buttonsCount + (buttonsCount - 1);
			if (editor != null) {
				// The editor reaches x + 1, overlapping the first button by one pixel as well;
				// with x at 142 it is 143 wide, and a negative width is clamped to 0.
				editor.setBounds(0, 0, Math.max(0, x + 1), h);
			}
			for (int i = 0; i < fieldWithButtons.getButtonsCount(); i++) {
				AbstractButton button = fieldWithButtons.getButton(i);
				if (button != null && button.isVisible()) {
					// Each button is placed at x, then x advances by h - 1; in the example they
					// start at 142, 161 and 180, and the last ends at 200. Null or hidden buttons
					// take no space.
					button.setBounds(x, 0, h, h);
					x += (h - 1);
				}
			}
		}

		public Dimension minimumLayoutSize(Container parent) {
			FieldWithButtons fieldWithButtons = (FieldWithButtons) parent;
			int buttonsCount = 0;
			// Counts only non-null, visible buttons, matching layoutContainer.
			for (int i = 0; i < fieldWithButtons.getButtonsCount(); i++) {
				AbstractButton button = fieldWithButtons.getButton(i);
				if (button != null && button.isVisible()) buttonsCount++;
			}
			Dimension minimumSize = fieldWithButtons.getEditor().getMinimumSize();
			// Each counted button adds a square of the editor's minimum height, e.g. 40 by 20 with
			// two buttons becomes 80 by 20; the one-pixel overlaps are not subtracted.
			minimumSize.width += minimumSize.height * buttonsCount;

			return minimumSize;
		}

		public Dimension preferredLayoutSize(Container parent) {
			FieldWithButtons fieldWithButtons = (FieldWithButtons) parent;
			int buttonsCount = 0;
			for (int i = 0; i < fieldWithButtons.getButtonsCount(); i++) {
				AbstractButton button = fieldWithButtons.getButton(i);
				if (button != null && button.isVisible()) buttonsCount++;
			}
			Dimension preferredSize = fieldWithButtons.getEditor().getPreferredSize();
			// Same rule for the preferred size: 100 by 20 with three buttons becomes 160 by 20.
			preferredSize.width += preferredSize.height * buttonsCount;

			return preferredSize;
		}

		/**
		 * Nothing to track, since layoutContainer reads the children through the getters.
		 */
		public void addLayoutComponent(String s, Component c) {
		}

		public void removeLayoutComponent(Component c) {
		}
	}
}
