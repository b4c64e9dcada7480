/*
 * Combines an editor component, by default a text field, with one button drawn as a square at its
 * right edge, and lets the pair act as a table cell editor. Construction installs a UI delegate
 * first and only then the button and editor, since both setters call hooks on that delegate. The
 * nested delegate is also the layout manager: it sizes the whole from the editor's size plus one
 * square and places both children on each layout pass. Enable state and font are passed on to the
 * children, and focus listeners and focus requests go to the editor.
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
 * FieldWithButton -> Fieldwithbutton - Verbindung von JTextField und
 * ein sich-rechts-befindender Button.
 *
 */
public class FieldWithButton extends JComponent implements TableCellEditor {

	static Logger logger = Logger.getLogger(FieldWithButton.class.getName());

	/**
	 * Created on the first fired editing event and reused for every later one, since its only
	 * content is this component as source.
	 */
	protected transient ChangeEvent changeEvent = null;

	private static final String UI_CLASS_ID = "FieldWithButtonUI";

	private AbstractButton button;

	private JComponent editor;

	public FieldWithButton(JComponent textfield, AbstractButton button) {
		try {
			// Exceptions thrown during setup are printed and not rethrown, unlike in the
			// no-argument constructor, which lets them reach the caller.
			init(textfield, button);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FieldWithButton() {
		init(createEditor(), createButton());
	}

	protected void init(JComponent textfield, AbstractButton button) {
		try {
			// An entry for the class ID in the defaults lets the look and feel supply the delegate
			// through updateUI; otherwise the shared default delegate is set. Failures here are
			// ignored. The delegate must be in place before the two setters below, since each
			// calls a hook on getUI().
			if (UIManager.getDefaults().get(getUIClassID()) != null) {
				updateUI();
			} else {
				setUI(null);
			}
		} catch (Exception e) { // throw away
		}
		setButton(button);
		setEditor(textfield);
	}

	protected JComponent createEditor() {
		return new JTextField();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The component's own flag is set first, then the same value goes to each child that
		// exists.
		super.setEnabled(enabled);
		if (getEditor() != null) {
			getEditor().setEnabled(enabled);
		}
		if (getButton() != null) {
			getButton().setEnabled(enabled);
		}
	}

	@Override
	public void addFocusListener(FocusListener l) {
		// Listeners go to the editor when one is set, so they see the text field's own focus
		// changes. A listener added before the editor exists stays on this component, and one
		// added to an editor stays on it if setEditor later swaps that editor out.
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

	public void setUI(FieldWithButtonUI ui) {
		// A null argument selects one delegate instance shared by every component of this class;
		// the delegate has no instance fields, so one can serve them all.
		super.setUI((ui == null) ? FieldWithButtonUI.sharedInstance : ui);
	}

	@Override
	public void updateUI() {
		try {
            // UIManager builds the delegate for the ID from getUIClassID; a delegate of another
            // type fails the cast, the error is logged and the current delegate stays.
            setUI((FieldWithButtonUI) UIManager.getUI(this));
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
        // Falls back to the inherited ID when the look and feel defines no delegate for this
        // class, which is how init tells whether a registered delegate exists.
        return UIManager.getLookAndFeelDefaults().get(UI_CLASS_ID) == null ? super.getUIClassID() : UI_CLASS_ID;
	}

	public FieldWithButtonUI getUI() {
		return (FieldWithButtonUI) ui;
	}

	public AbstractButton getButton() {
		return button;
	}

	public JComponent getEditor() {
		return editor;
	}

	public void setButton(AbstractButton button) {
		// The delegate's hook sees the old and new button before the children change. The new
		// button is made non-focusable so clicks leave focus with the editor, and a null argument
		// only removes the current button.
		getUI().replaceButton(this.button, button);

		if (this.button != null)
			remove(this.button);

		this.button = button;

		if (this.button != null) {
			button.setFocusPainted(false);
			button.setFocusable(false);
			add(this.button);
		}
	}

	public void setEditor(JComponent editor) {
		// Same order as setButton: hook, remove the old editor, store, then add the new one if it
		// is not null.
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
		// Editing may start from any event, e.g. a single click, since the event is not inspected.
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public boolean stopCellEditing() {
		// Listeners are told editing stopped and the result is always true, so no value is ever
		// refused when the table ends editing.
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
			// The listener list holds pairs of class and listener, so even indexes are classes and
			// the listener follows at i + 1.
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
	}

	/**
	 * The whole component, not only the editor, is handed to the table; table, selection, row and
	 * column are not used. A failure while setting the text is logged and the component is still
	 * returned.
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

	/**
	 * Yields the editor's text, or null when the editor is not a text component.
	 */
	public Object getCellEditorValue() {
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

		// Any other editor type keeps its content and no error is raised.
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
	 * Serves as delegate and layout manager at once; the three size queries derive from the editor
	 * plus one square button whose side equals the editor's height.
	 */
	public static class FieldWithButtonUI extends ComponentUI implements LayoutManager {

		private static FieldWithButtonUI sharedInstance = new FieldWithButtonUI();

		public FieldWithButtonUI() {
		}

		public Dimension getMaximumSize(JComponent c) {
			Dimension size = ((FieldWithButton) c).getEditor().getMaximumSize();
			// The width is the editor's plus a square button as wide as the field is high, e.g.
			// 100 by 20 becomes 120 by 20, at most Integer.MAX_VALUE wide. A null editor throws.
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
			// Makes this delegate the layout manager, so layoutContainer below runs on each layout
			// pass.
			c.setLayout(this);
		}

		public void uninstallUI(JComponent c) {
			FieldWithButton fieldWithButton = (FieldWithButton) c;
			super.uninstallUI(c);
			// Tells the hooks that button and editor are dropped before the layout is cleared; the
			// children themselves stay in the component.
			replaceButton(fieldWithButton.getButton(), null);
			replaceEditor(fieldWithButton.getEditor(), null);
			c.setLayout(null);
		}

		/**
		 * Empty hooks called by the setters and by uninstallUI; a subclass can override them to
		 * react to a swapped child.
		 */
		public void replaceButton(AbstractButton oldButton, AbstractButton newButton) {
		}

		public void replaceEditor(JComponent oldEditor, JComponent newEditor) {
		}

		protected LayoutManager createLayout() {
			return this;
		}

		public void layoutContainer(Container parent) {
			FieldWithButton fieldWithButton = (FieldWithButton) parent;

			int x = 0;
			int w = fieldWithButton.getWidth();
			int h = fieldWithButton.getHeight();

			Component editor = fieldWithButton.getEditor();
			AbstractButton button = fieldWithButton.getButton();
			// A button that is null, not yet added to a parent, or hidden gets no space, and the
			// editor fills the full width.
			if (button == null || button.getParent() == null || !button.isVisible()) {
				editor.setBounds(x, 0, Math.max(0, w), h);
				return;
			}
			// square button on the right, as wide as the component is high
			int buttonw = h;

			// Example: a 150 by 20 component puts the button at x 130, sized 20 by 20, and gives
			// the editor width 130; if the component is narrower than it is high, the button
			// starts left of 0 and the editor width is clamped to 0.
			button.setBounds(w - buttonw, 0, buttonw, h);
			if (editor != null) {
				editor.setBounds(x, 0, Math.max(0, w - buttonw), h);
			}
		}

		public Dimension minimumLayoutSize(Container parent) {
			// The button adds a square of the editor's minimum height, e.g. 40 by 20 becomes 60 by
			// 20; preferredLayoutSize does the same with the preferred size.
			Dimension minimumSize = ((FieldWithButton) parent).getEditor().getMinimumSize();
			minimumSize.width += minimumSize.height;

			return minimumSize;
		}

		public Dimension preferredLayoutSize(Container parent) {
			Dimension preferredSize = ((FieldWithButton) parent).getEditor().getPreferredSize();
			preferredSize.width += preferredSize.height;

			return preferredSize;
		}

		/**
		 * No bookkeeping is needed, since layoutContainer reads the children through the getters.
		 */
		public void addLayoutComponent(String s, Component c) {
		}

		public void removeLayoutComponent(Component c) {
		}
	}
}
