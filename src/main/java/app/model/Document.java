/*
 * Mutable record of a document's name, position, timestamps, flags and item sequence, compared
 * field by field. equals checks every field and uses sameElements to compare the item sequences in
 * order. hashCode uses only the name, which stays consistent with equals because equal documents
 * share a name. setItems stores an unmodifiable copy of the given items, though the public fields
 * can also be assigned directly.
 */
package app.model;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

public class Document
{
    /**
     * Shared zero-length array; it has no slots to change, so reusing it avoids allocating a new
     * empty array each time.
     */
    public final static Document[] EMPTY = new Document[0];

    public String name;
    public long   offset;
    public long   version;
    public boolean visible;
    public boolean locked;
    public boolean archived;
    public boolean selected;
    public boolean pinned;
    public boolean expanded;
    public boolean deleted;
    public long    createdAt;
    public long    updatedAt;
    public long    syncedAt;
    public long weight;
    public boolean hidden;
    public long    size;
    public int     count;
    public Iterable<Item> items;

    /**
     * Returns true when both are null, or when both yield equal elements in the same order and
     * have the same length. For [a, b] against [a, b, c] the loop finishes with it2 still holding
     * c, so the result is false. Elements of the first sequence are cast to Item, so any other
     * type throws ClassCastException and a null element throws NullPointerException.
     */
    public final boolean sameElements(Iterable<?> iterable1, Iterable<?> iterable2)
    {
        if (iterable1 == null)
        {
            return iterable2 == null;
        }
        else if (iterable2 == null)
        {
            return false;
        }
        Iterator<?> it1 = iterable1.iterator();
        Iterator<?> it2 = iterable2.iterator();
        while (it1.hasNext())
        {
            if (!it2.hasNext())
            {
                return false;
            }
            if (!((Item) it1.next()).equals(it2.next()))
            {
                return false;
            }
        }
        return !it2.hasNext();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        Document doc = (Document) obj;
        return Objects.equals(name, doc.name)
            && visible == doc.visible
            && locked == doc.locked
            && archived == doc.archived
            && selected == doc.selected
            && pinned == doc.pinned
            && expanded == doc.expanded
            && createdAt == doc.createdAt
            && updatedAt == doc.updatedAt
            && syncedAt == doc.syncedAt
            && deleted == doc.deleted
            && count == doc.count
            && hidden == doc.hidden
            && version == doc.version
            && weight == doc.weight
            && offset == doc.offset
            && size == doc.size
            && sameElements(items, doc.items);
    }

    public Iterable<Item> getItems()
    {
        return items;
    }

    public long getVersion()
    {
        return version;
    }

    public boolean getExpanded()
    {
        return expanded;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean isPinned()
    {
        return pinned;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    @Override
    public int hashCode()
    {
        String name = getName();
        // A null name hashes to 0. Documents that differ only in other fields share a bucket,
        // which is allowed because hashCode only has to agree for equal objects.
        return (name == null) ? 0 : name.hashCode();
    }

    public String getName()
    {
        return name;
    }

    public long getOffset()
    {
        return offset;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setSyncedAt(long syncedAt)
    {
        this.syncedAt = syncedAt;
    }

    public void setArchived(boolean archived)
    {
        this.archived = archived;
    }

    public void setItems(Iterable<Item> iterable)
    {
        // Copies into a new list so later changes to the caller's iterable do not reach this
        // document; order is kept because each item is appended at the end.
        if (iterable != null)
        {
            LinkedList<Item> linkedList = new LinkedList<>();
            for (Item item : iterable)
            {
                linkedList.addLast(item);
            }
            // The list is wrapped as unmodifiable, so calling remove on an iterator over the items
            // throws UnsupportedOperationException.
            items = Collections.unmodifiableList(linkedList);
        }
        else
        {
            // Null input clears the items, and equals treats two null item lists as equal.
            items = null;
        }
    }

    public void setVersion(long version)
    {
        this.version = version;
    }

    public void setCreatedAt(long createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setUpdatedAt(long updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOffset(long offset)
    {
        this.offset = offset;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
