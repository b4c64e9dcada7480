/*
 * Checks ListenerList, SingleListener and StateModel: listeners run in the order added, a listener
 * may remove itself while firing, a single listener is replaced by the next, and StateModel
 * applies changes made during a notification only after it.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brataza.lib.core.listeners.Listener;
import com.brataza.lib.core.listeners.ListenerList;
import com.brataza.lib.core.listeners.SingleListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;

class ListenersTest {

  @Test
  void listenerListFiresInOrder() {
    List<String> calls = new ArrayList<String>();
    ListenerList<String> list = new ListenerList<String>();
    Listener<String> second = o -> calls.add("second " + o);
    list.addListener(o -> calls.add("first " + o));
    list.addListener(second);
    list.fireEvent("x");
    list.removeListener(second);
    list.fireEvent("y");
    assertEquals(List.of("first x", "second x", "first y"), calls);
  }

  @Test
  void aListenerMayRemoveItselfWhileFiring() {
    List<String> calls = new ArrayList<String>();
    ListenerList<String> list = new ListenerList<String>();
    list.addListener(new Listener<String>() {
      public void update(String o) {
        calls.add("once " + o);
        // Removing during fireEvent does not skip the listener that follows, and the removed one
        // is not called again.
        list.removeListener(this);
      }
    });
    list.addListener(o -> calls.add("always " + o));
    list.fireEvent("x");
    list.fireEvent("y");
    assertEquals(List.of("once x", "always x", "always y"), calls);
  }

  @Test
  void singleListenerKeepsTheLastOne() {
    List<String> calls = new ArrayList<String>();
    SingleListener<String> single = new SingleListener<String>();
    // Firing with no listener set does nothing.
    single.fireUpdate("none");
    single.setListener(o -> calls.add("old " + o));
    // Setting a listener replaces the previous one.
    single.setListener(o -> calls.add("new " + o));
    single.fireUpdate("x");
    single.removeListener();
    single.fireUpdate("y");
    assertEquals(List.of("new x"), calls);
  }

  @Test
  void stateModelDefersChangesMadeDuringNotification() {
    final StateModel model = new StateModel();
    final List<String> calls = new ArrayList<String>();
    model.addStateListener(new ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent e) {
        calls.add("once");
        model.removeStateListener(this);
        // The listener added here is not called in the firing that adds it, only from the next one
        // on.
        model.addStateListener(added -> calls.add("added"));
      }
    });
    model.addStateListener(e -> calls.add("always"));
    model.fireStateChanged();
    model.fireStateChanged();
    // The first firing calls once and always; the second calls always and then added, which comes
    // after the listeners already there.
    assertEquals(List.of("once", "always", "always", "added"), calls);
  }
}
