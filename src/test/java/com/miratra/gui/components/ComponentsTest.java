/*
 * Lays out and paints Swing components at fixed sizes and checks the resulting pixels and bounds.
 * FieldWithButton puts a square button on the right of an editor, and FieldWithButtons puts
 * several overlapping ones there. Both also act as table cell editors. GroupPanel has a titled
 * header, can close, and paints its parts. SplitBox follows a dragged divider and reports
 * positions to a listener.
 */
package com.miratra.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miratra.gui.utils.DrawTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;

class ComponentsTest {

  @Test
  void fieldWithButtonPutsASquareButtonRightAndEditsCells() {
    FieldWithButton field = new FieldWithButton();
    // At 120x20 the button is a 20x20 square at x 100, and the editor takes the remaining 100.
    field.setBounds(0, 0, 120, 20);
    field.doLayout();
    assertEquals(new Rectangle(100, 0, 20, 20), field.getButton().getBounds());
    assertEquals(new Rectangle(0, 0, 100, 20), field.getEditor().getBounds());
    // Preferred width is the editor's preferred width plus its preferred height, the side of the
    // button square.
    assertEquals(field.getEditor().getPreferredSize().width + field.getEditor()
        .getPreferredSize().height, field.getPreferredSize().width);

    List<String> events = new ArrayList<String>();
    field.addCellEditorListener(new CellEditorListener() {
      public void editingStopped(ChangeEvent e) {
        events.add("stopped");
      }

      public void editingCanceled(ChangeEvent e) {
        events.add("canceled");
      }
    });
    // The editor component is the field itself. The value "abc" reads back, and null reads back as
    // "".
    assertSame(field, field.getTableCellEditorComponent(null, "abc", false, 0, 0));
    assertEquals("abc", field.getCellEditorValue());
    field.getTableCellEditorComponent(null, null, false, 0, 0);
    assertEquals("", field.getCellEditorValue());
    // stopCellEditing returns true and fires "stopped", and cancel then fires "canceled", in that
    // order.
    assertTrue(field.stopCellEditing());
    field.cancelCellEditing();
    assertEquals(List.of("stopped", "canceled"), events);

    // Without a button, the editor fills the whole width.
    field.setButton(null);
    field.doLayout();
    assertEquals(new Rectangle(0, 0, 120, 20), field.getEditor().getBounds());
  }

  @Test
  void fieldWithButtonsLaysOutThreeOverlappingButtons() {
    JButton[] buttons = { new JButton(), new JButton(), new JButton() };
    FieldWithButtons field = new FieldWithButtons(new JTextField(), buttons);
    field.setBounds(0, 0, 200, 20);
    field.doLayout();
    // Buttons are 20 wide and laid out from the right, each overlapping the next by 1 pixel:
    // 200-20 = 180, 180-19 = 161, 161-19 = 142. The editor is 143 wide, so it also overlaps the
    // first button by 1.
    assertEquals(new Rectangle(0, 0, 143, 20), field.getEditor().getBounds());
    assertEquals(new Rectangle(142, 0, 20, 20), buttons[0].getBounds());
    assertEquals(new Rectangle(161, 0, 20, 20), buttons[1].getBounds());
    assertEquals(new Rectangle(180, 0, 20, 20), buttons[2].getBounds());
    // Only the leftmost visible button carries the LEFT property.
    assertEquals(Boolean.TRUE, buttons[0].getClientProperty("LEFT"));
    assertNull(buttons[1].getClientProperty("LEFT"));
    // Index 3 is past the three buttons and gives null.
    assertNull(field.getButton(3));
    field.getTableCellEditorComponent(null, "abc", false, 0, 0);
    field.getTableCellEditorComponent(null, null, false, 0, 0);
    assertEquals("", field.getCellEditorValue());

    // Hiding the first button leaves the others in place and gives LEFT to the second, which is
    // now leftmost.
    buttons[0].setVisible(false);
    field.doLayout();
    assertEquals(new Rectangle(161, 0, 20, 20), buttons[1].getBounds());
    assertEquals(Boolean.TRUE, buttons[1].getClientProperty("LEFT"));
  }

  @Test
  void maximumWidthAddsTheButtonSquareUpToIntegerMaxValue() {
    // Adding the button square to an unbounded editor width must not overflow, so the width stays
    // Integer.MAX_VALUE.
    assertEquals(Integer.MAX_VALUE, new FieldWithButton().getMaximumSize().width);
    assertEquals(Integer.MAX_VALUE, new FieldWithButtons(new JTextField(), new JButton())
        .getMaximumSize().width);
    JTextField editor = new JTextField();
    editor.setMaximumSize(new Dimension(100, 20));
    // An editor limited to 100x20 plus a 20-pixel square gives 120x20.
    assertEquals(new Dimension(120, 20), new FieldWithButton(editor, new JButton())
        .getMaximumSize());
  }

  @Test
  void groupPanelHeaderSetsItsInsetsClosedHeightAndPainting() {
    GroupPanel panel = new GroupPanel("Group");
    panel.add(new JPanel());
    panel.setBackground(Color.blue);
    // The header is the font height plus 2. The top inset is 2 plus the header, and the other
    // sides are 2. An untitled panel has 2 on all sides.
    int header = panel.getFontMetrics(panel.getFont()).getHeight() + 2;
    assertEquals(new Insets(2 + header, 2, 2, 2), panel.getInsets());
    assertEquals(new Insets(2, 2, 2, 2), new GroupPanel().getInsets());

    panel.setOpen(false);
    // Closed, the preferred height shrinks to 2 + header - 1.
    assertEquals(2 + header - 1, panel.getPreferredSize().height);
    panel.setOpen(true);

    panel.setSize(200, 100);
    BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    // Pixel (3,3) lies in the header, blended from white and blue at 80. Pixel (100,90) shows the
    // blue body, and x 199 is the dark gray right edge.
    panel.paint(image.createGraphics());
    assertEquals(DrawTools.mixColors(Color.white, Color.blue, 80).getRGB(), image.getRGB(3, 3));
    assertEquals(Color.blue.getRGB(), image.getRGB(100, 90));
    assertEquals(Color.darkGray.getRGB(), image.getRGB(199, 50));
  }

  /**
   * Records each position offered to the listener and accepts it unchanged by returning it.
   */
  static class Divider extends JComponent implements SplitBox.SplitBoxListener {
    final List<Point> positions = new ArrayList<Point>();

    public Point positionChanged(Point newPosition) {
      positions.add(newPosition);
      return newPosition;
    }
  }

  @Test
  void splitBoxFollowsADragAndHidesWhenTheMouseLeaves() {
    JPanel container = new JPanel(null);
    container.setSize(300, 100);
    Divider divider = new Divider();
    divider.setBounds(100, 10, 4, 80);
    container.add(divider);
    SplitBox box = SplitBox.getInstance();

    box.activate(container, divider, false, new Point(2, 50), 100, 8, 2);
    assertSame(container, box.getParent());
    // 102 is the divider's x of 100 plus the point's x of 2.
    assertEquals(102, box.getOldPosition());

    List<JComponent> repainted = new ArrayList<JComponent>();
    // The replacement records every component that asks to be repainted. Setting null in finally
    // lets Swing create its default manager again.
    RepaintManager.setCurrentManager(new RepaintManager() {
      public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        repainted.add(c);
      }
    });
    try {
      box.mouseDragged(new MouseEvent(box, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 50, 1, false));
    } finally {
      RepaintManager.setCurrentManager(null);
    }
    assertTrue(repainted.contains(box));
    // The drag to (150,50) is reported relative to the divider's origin (100,10), giving (50,40),
    // and 150 becomes the new position.
    assertEquals(new Point(50, 40), divider.positions.get(0));
    assertEquals(150, box.getOldPosition());
    box.mouseMoved(new MouseEvent(box, MouseEvent.MOUSE_MOVED, 0, 0, 150, 50, 0, false));
    box.mouseReleased(new MouseEvent(box, MouseEvent.MOUSE_RELEASED, 0, 0, 150, 95, 1, false));
    // Moving and releasing inside the container leave the box attached.
    assertSame(container, box.getParent());

    // Leaving at x 400, outside the 300-pixel container, removes the box and hides it.
    box.mouseExited(new MouseEvent(box, MouseEvent.MOUSE_EXITED, 0, 0, 400, 50, 0, false));
    assertNull(box.getParent());
    assertEquals(false, box.isVisible());
  }
}
