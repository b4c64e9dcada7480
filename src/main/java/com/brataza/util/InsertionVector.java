package com.brataza.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class InsertionVector extends Vector
{

    public InsertionVector()
    {
    }

    public InsertionVector(Collection collection)
    {
        super(collection);
    }

    public InsertionVector(int initialCapacity)
    {
        super(initialCapacity);
    }

    public InsertionVector(int initialCapacity, int capacityIncrement)
    {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Removes and returns the last element, or null when empty; the Vector stays the same length
     * class otherwise untouched except size and modCount.
     */
    public Object takeLastElement()
    {
        if (elementCount == 0)
        {
            return null;
        } else
        {
            int index = elementCount - 1;
            Object object = elementData[index];
            // Clearing the slot drops the reference so the removed object can be garbage
            // collected.
            elementData[index] = null;      //proper memory release of last referenced item.
            elementCount--;

            // Bumping modCount makes iterators opened before this call fail fast instead of
            // reading a stale size.
            modCount++;
            return object;
        }
    }

// Insert the elements of specified colection into vector, beginning from specified index of vector.
// If index==size() method result equivalent addAll method.
    public void insert(Collection collection, int vectorIndex)
    {
        // Valid positions are 0..size() inclusive; anything else throws
        // ArrayIndexOutOfBoundsException with the bad index.
        if (vectorIndex >= 0 && vectorIndex <= elementCount)
        {
            if (vectorIndex == elementCount)
            {
                addAll(collection);
                return;
            }
            // vectorIndex < elementCount here
            // current sizes of Vector and Collection
            int sizeDataVector = elementCount;
            // The size is read once, so the collection must not change while being inserted.
            int sizeCollection = collection.size(); // possible zero
            // new size of Vector
            int sizeDataNewVector = elementCount + sizeCollection;

            // we have here a vector with elementCount > 0

            // It tests and maybe does increase capacity 
            if (capacity() < sizeDataNewVector)
            {
                // Must run before shifting, since the shift writes up to index size()+collection
                // size-1.
                ensureCapacity(sizeDataNewVector);
            }

            // shifting Vector-values, starting from vectorIndex-position.

            int lastIndex = sizeDataVector - 1;
            int lastNewIndex = sizeDataNewVector - 1;

            // Copies from the tail backwards so no element is overwritten before it is moved; e.g.
            // size 5, index 2, 3 new items moves slots 4,3,2 to 7,6,5.
            for (int i = 0; i < lastIndex - vectorIndex + 1;/*repeated sizeData-vectorIndex*/ i++)
            {
                elementData[lastNewIndex - i] = elementData[lastIndex - i];
            }

            // inserting elements of collection into Vector
            // beginning by vectorIndex-position of Vector
            int position = vectorIndex;

            // If the iterator yields fewer items than size() reported, the gap keeps stale shifted
            // values.
            for (Iterator itr = collection.iterator(); itr.hasNext();)
            {
                Object value = itr.next();
                elementData[position++] = value;
            }

            modCount++;
            elementCount = sizeDataNewVector;

        } else
        {
            throw new ArrayIndexOutOfBoundsException(vectorIndex);
        }

    }

// Insert the elements of specified Array into vector beginning from specified index of vector
    public void insert(Object objects[], int vectorIndex)
    {
        // Same bounds as the Collection variant; here index == size() falls through to the copy
        // with no shift.
        if (vectorIndex >= 0 && vectorIndex <= elementCount)
        {
            // current sizes of Vector and Collection
            int sizeCollection = objects.length; // possible zero
            int sizeDataVector = elementCount;
            // new size of Vector
            int sizeDataNewVector = elementCount + sizeCollection;

            // we have here Vector elementCount >= 0,
            // that mean Vector can be empty (also by vectorIndex == 0)

            // It tests and maybe does increase capacity 
            if (capacity() < sizeDataNewVector)
            {
                ensureCapacity(sizeDataNewVector);
            }

            // shifting Vector-Values, if required
            if (vectorIndex < sizeDataVector)
            {
                int lastIndex = sizeDataVector - 1;
                int lastNewIndex = sizeDataNewVector - 1;
                // Back-to-front copy for the same overlap reason as above.
                for (int i = 0; i < lastIndex - vectorIndex + 1;/*repeated sizeData-vectorIndex*/ i++)
                {
                    elementData[lastNewIndex - i] = elementData[lastIndex - i];
                }

            }
            // inserting elements of Array in Vector

            System.arraycopy(objects, 0, elementData, vectorIndex, sizeCollection);
            // An empty array leaves size and contents unchanged.
            modCount++;
            elementCount = sizeDataNewVector;

        } else
        {
            throw new ArrayIndexOutOfBoundsException(vectorIndex);
        }
    }

    //----------inherited from Vector----------
    public void removeRange(int fromIndex, int end)
    {
        // Overridden only to widen access from protected to public.
        super.removeRange(fromIndex, end);
    }

}
