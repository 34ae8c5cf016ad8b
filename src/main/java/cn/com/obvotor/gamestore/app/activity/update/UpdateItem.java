/*
 * One category row's filter flag, icon and title; toString gives the title for ArrayAdapter.
 */
package cn.com.obvotor.gamestore.app.activity.update;

public class UpdateItem {
    public boolean canUpdate = true;
    public int icon;
    public String title;

    public
    @Override
    String toString() {
        return title;
    }
}
