// Stand-in for androidx.appcompat MenuBuilder (renamed): closing and item actions that open submenus.
package menu;

public class MenuModel {
    public MenuModel parent;
    public boolean open;

    public void close(boolean allMenus) {
        open = false;
        if (allMenus && parent != null) {
            parent.close(true);
        }
    }

    // An enabled entry with a submenu opens it; flags are the appcompat FLAG_* bits.
    public boolean performItemAction(MenuEntry item, Object presenter, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (item.hasSubMenu()) {
            item.subMenu.parent = this;
            item.subMenu.open = true;
            return true;
        }
        return false;
    }
}
