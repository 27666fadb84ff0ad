/*
 * Keeps the main menu as a list of MenuModelItem that matches nothing of another type. The
 * Object-typed lookups and removals return false or -1 at once for such arguments. Otherwise they
 * hand off to typed overloads that reach ArrayList's own methods.
 */
package ab.damumed.model.menu;

import java.util.ArrayList;

public final class MainMenuModel extends ArrayList<MenuModelItem> {
    /**
     * The typed overloads call super. Calling this class's own Object overload instead would loop
     * back through the type check forever.
     */
    public boolean contains(MenuModelItem menuModelItem) {
        return super.contains(menuModelItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(MenuModelItem menuModelItem) {
        return super.indexOf(menuModelItem);
    }

    public boolean remove(MenuModelItem menuModelItem) {
        return super.remove(menuModelItem);
    }

    public int lastIndexOf(MenuModelItem menuModelItem) {
        return super.lastIndexOf(menuModelItem);
    }

    /**
     * remove(int) goes through removeAt, which calls ArrayList's removal by index, so remove(2)
     * drops the third element and returns it.
     */
    @Override
    public final MenuModelItem remove(int i) {
        return removeAt(i);
    }

    public MenuModelItem removeAt(int i) {
        return super.remove(i);
    }

    @Override
    public final int size() {
        return getSize();
    }

    /**
     * instanceof is false for null, so contains(null), indexOf(null) and remove(null) report no
     * match even if a null element was added.
     */
    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof MenuModelItem)) {
            return false;
        }
        return contains((MenuModelItem) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof MenuModelItem)) {
            return -1;
        }
        return indexOf((MenuModelItem) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof MenuModelItem)) {
            return -1;
        }
        return lastIndexOf((MenuModelItem) o);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof MenuModelItem)) {
            return false;
        }
        return remove((MenuModelItem) o);
    }
}
