/*
 * Mapper converts between two forms of an order. OrderModelData holds type, model, supplement,
 * trailing notation, limit, stop, stop limit and trailing distance. LimitAddendData holds type,
 * addend, limit, stop limit and trailing stop limit. Each listed model must map to the expected
 * addend and map back to equal fields. The second test checks switchOrderModel, which picks the
 * limit or market variant of a model from the fields that are filled.
 */
package com.brataza.util.bm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MapperTest {

  /**
   * All fields are joined with spaces, and null prints as "null", so one string comparison covers
   * every field.
   */
  private static String describe(OrderModelData d) {
    return d.getOrderType() + " " + d.getOrderModel() + " " + d.getOrderSupplement() + " "
        + d.getTrailingNotation() + " " + d.getLimitQuotation() + " " + d.getStopQuotation() + " "
        + d.getStopLimitQuotation() + " " + d.getTrailingDistance();
  }

  private static String describe(LimitAddendData d) {
    return d.getOrderType() + " " + d.getLimitAddend() + " " + d.getLimit() + " "
        + d.getStopLimit() + " " + d.getTrailingStopLimit();
  }

  /** Maps an order model to its limit addend, checks that, and maps it back. */
  private static void roundTrip(String addend, String type, String model, String supplement,
      String notation, String limit, String stop, String stopLimit, String distance) {
    Mapper mapper = Mapper.getInstance();
    OrderModelData order = new OrderModelData(type, model, supplement, notation, limit, stop,
        stopLimit, distance, null);
    LimitAddendData data = mapper.mapOrderModelToLimitAddend(order);
    assertEquals(addend, describe(data));
    // Mapping back must restore every field of the original order, nulls included.
    assertEquals(describe(order), describe(mapper.mapLimitAddendToOrderModel(data)));
  }

  @Test
  void everyOrderModelMapsToItsLimitAddendAndBack() {
    // A market order keeps its supplement as the addend, and all limit fields stay null.
    roundTrip("B N null null null", "B", "M", "N", null, null, null, null, null);
    roundTrip("S N 12 null null", "S", "L", "N", null, "12", null, null, null);
    roundTrip("B I 12 null null", "B", "L", "I", null, "12", null, null, null);
    roundTrip("B F null null null", "B", "M", "F", null, null, null, null, null);
    roundTrip("B E 12 null null", "B", "L", "E", null, "12", null, null, null);
    // Stop market: stop 10 moves into the limit slot under addend B.
    roundTrip("B B 10 null null", "B", "SM", "N", null, null, "10", null, null);
    // Stop limit: stop 10 goes to the limit slot and stop limit 9 to the stop-limit slot.
    roundTrip("S L 10 9 null", "S", "SL", "N", null, null, "10", "9", null);
    // "OSM" carries both limit 12 and stop 10, under addend O.
    roundTrip("S O 12 10 null", "S", "OSM", "N", null, "12", "10", null, null);
    // Trailing stop: notation A or R chooses the addend. Distance 2 goes to the stop-limit slot
    // and stop 10 to the trailing-stop-limit slot.
    roundTrip("S A null 2 10", "S", "TSM", "N", "A", null, "10", null, "2");
    roundTrip("S R null 5 10", "S", "TSM", "N", "R", null, "10", null, "5");
  }

  @Test
  void limitVariantsFollowTheirFields() {
    Mapper mapper = Mapper.getInstance();
    // "M" with limit 12 becomes "L". "L" with a blank limit "  " becomes "M", so whitespace counts
    // as empty.
    assertEquals("L", mapper.switchOrderModel("M", "12", null, null));
    assertEquals("M", mapper.switchOrderModel("L", "  ", null, null));
    // Stop models depend on the third argument and the trailing model on the fourth. "TSL" with
    // only limit and stop set turns back into "TSM".
    assertEquals("SL", mapper.switchOrderModel("SM", null, "10", null));
    assertEquals("SM", mapper.switchOrderModel("SL", "12", null, null));
    assertEquals("OSL", mapper.switchOrderModel("OSM", null, "10", null));
    assertEquals("OSM", mapper.switchOrderModel("OSL", "12", null, null));
    assertEquals("TSL", mapper.switchOrderModel("TSM", null, null, "1"));
    assertEquals("TSM", mapper.switchOrderModel("TSL", "12", "10", null));
    // An unknown model is returned unchanged.
    assertEquals("X", mapper.switchOrderModel("X", "12", "10", "1"));
    // An unknown addend "?" maps back to a market order, and limit 12 is dropped.
    assertEquals("B M N null null null null null", describe(mapper
        .mapLimitAddendToOrderModel(new LimitAddendData("B", "?", "12", null))));
  }
}
