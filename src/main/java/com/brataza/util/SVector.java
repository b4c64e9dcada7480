package com.brataza.util;

import java.util.Vector;

/*
 * This class extends a vector of methods for ease of execution
 * 
 * 
 */

public class SVector extends Vector
{

  private boolean Sorted = false;

  private boolean IgnoreCase = true;

  private boolean DuplicatesAllowed = true;

  public SVector()
  {
  }

  public SVector(int n)
  {
    super(n);
  }

  public String At(int i)
  {
    // Null entries read as ""; non-String entries make the cast throw.
    if (elementAt(i) == null)
      return "";
    else
      return (String) this.elementAt(i);
  }

  /*
   * Return whether or not the Vector in a sequential order
   */
  public boolean isSorted()
  {
    return this.Sorted;
  }

  /*
   * Return true if you're ignoring the case
   */
  public boolean isIgnoreCase()
  {
    return this.IgnoreCase;
  }

  /*
   * Set up the ignore case when checking the mode is insensitive or not
   * 
   * @param Value true/false new value
   */
  public void setIgnoreCase(boolean Value)
  {
    this.IgnoreCase = Value;
  }

  /*
   * Set whether or not control of duplicates
   * 
   */
  public void setDuplicatesAllowed(boolean Value)
  {
    this.DuplicatesAllowed = Value;
  }

  /**
   * Returns true if duplicate strings are allowed in the list
   * 
   */
  public boolean isDuplicatesAllowed()
  {
    return this.DuplicatesAllowed;
  }

  /*
   * Add a element to the list and manage as conditions
   * 
   * @param aString The element
   */
  public void addElement(String aString)
  {
    if (this.DuplicatesAllowed)
      super.addElement(aString);
    else
    { // only add if not already present
      // The duplicate check follows the current IgnoreCase and Sorted settings.
      if (this.findElement(aString) == -1)
        super.addElement(aString);
    }
    // An added element may break the order Sort made.
    Sorted = false;
    return;
  }

  /*
   * Remove all elements
   */
  public void clear()
  {
    removeAllElements();
  }

  /*
   * Remove the last element
   */
  public void removeLastElement()
  {
    remove(size() - 1);
  }

  /*
   * Delete First element
   */
  public void removeFirstElement()
  {
    remove(firstElement());
  }

  /*
   * Returns the first element
   */
  public String first()
  {
    return (String) firstElement();
  }

  /*
   * Return the last item
   */
  public String last()
  {
    return (String) lastElement();
  }

  public void println()
  {
    for (int i = 0; i < this.size(); i++)
      System.out.println(this.At(i));
  }

  /*
   * Insert an item right after the given position
   * 
   * @param Item: Item to insert
   * 
   * @param aPos Position after which the item is inserted
   * 
   * @return Position of the inserted item
   */

  public int insertAfterItem(String Item, int aPos)
  {
    int iPosAfter = -1;
    // Any position at or past the last index, including larger ones, appends at the end.
    if (aPos < this.size() - 1)
    {
      this.insertElementAt(Item, aPos + 1); // get the next position
      iPosAfter = aPos + 1;
      Sorted = false;
    } else
    {
      // Goes through the duplicate check, so with duplicates disallowed nothing may be added yet
      // size()-1 is still returned.
      this.addElement(Item); // add at the end
      iPosAfter = this.size() - 1;
    }
    return iPosAfter;
  }

  /*
   * Find an item in the vector
   * 
   * @param FindString The string to find in the vector
   */
  public int findElement(String FindString)
  {
    int aPos = -1;
    int L, H, P;
    L = 0;
    H = size() - 1;
    P = 0;
    // Sorted is set by Sort and cleared by addElement and insertAfterItem. Sort orders case
    // sensitively, so a search ignoring case scans the list instead.
    if (this.Sorted && !IgnoreCase) // If it's sorted we use a binary search
    {
      if (H >= 0)
      {
        while (H >= L)
        {
          P = (L + H) / 2;
          if (IgnoreCase)
          { // If ignore the case
            if (FindString.equalsIgnoreCase(At(P)))
            {
              aPos = P;
              return aPos;
            }
          } else
          { // There comes the sensitive case
            if (FindString.equals(At(P)))
            {
              aPos = P;
              return aPos;
            }
          }
          if ((FindString.compareTo(At(P))) < 0)
            H = P - 1;
          else
            L = P + 1;
        }
      }
    } else
    { // has not been ordered we find
      for (int i = 0; i < this.size(); i++)
      {
        if (IgnoreCase)
        { // If ignore the case
          if (FindString.equalsIgnoreCase(At(i)))
          {
            aPos = i;
            return aPos;
          }
        } else
        { // There comes the sensitive case
          if (FindString.equals(At(i)))
          {
            aPos = i;
            return aPos;
          }
        }
      }
    }
    return aPos;
  }

  /*
   * Sort the vector according to the Shell-Metzner algorithm
   */
  public void Sort()
  {
    int fx, h, i, j;
    String x;
    fx = size();
    h = 1;

    // Gap sequence 1, 4, 13, 40...; e.g. 100 elements start at gap 13 and then 4 and 1.
    while (h <= fx / 9)
    {
      h = 3 * h + 1;
    }
    do
    {
      for (i = h; i <= fx; i++)
      {
        x = this.At(i - 1);
        j = i - 1;
        // Indexes here are 1-based positions; At(j-1) is the element before the one being placed.
        while ((j > h - 1) && (this.compare(this.At(j - 1), x)))
        {
          this.setElementAt(this.At(j - h), j);
          j = j - h;
        }
        this.setElementAt(x, j);

      }
      h = h / 3;
    } while (h > 0);
    // Marks the list sorted so findElement switches to binary search for case-sensitive lookups.
    Sorted = true;
  }

  /*
   * compare two elements and determine its order case-sensitive
   * 
   * @param Item Item to compare
   * 
   * @param SItem element
   */
  public boolean compare(String Item, String SItem)
  {
    // Case-sensitive ordering, independent of the IgnoreCase setting.
    return (Item.compareTo(SItem) > 0);
  }
}
