package cn.com.obvotor.dialog.lib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvotor.ngdsdialog.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NgdsChoiceDialogTest {

    @Test
    public void showsItemsInTheDialogLayoutAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DialogInterface[] dialogs = new DialogInterface[1];
        final int[] positions = {-1};
        NgdsChoiceDialog choice = new NgdsChoiceDialog(activity);
        choice.setItems(new String[]{"Camera", "Album"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogs[0] = dialog;
                positions[0] = which;
            }
        });
        choice.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NgdsDialog);
        assertTrue(dialog.isShowing());
        // the builder's layout: no title and no buttons, the list as its content
        assertEquals(View.GONE, dialog.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.footer).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.lv);
        assertSame(dialog.findViewById(R.id.layoutContent), list.getParent());
        View item = list.getAdapter().getView(1, null, list);
        assertEquals("Album", ((TextView) item.findViewById(R.id.tv)).getText().toString());

        list.performItemClick(item, 1, 1);
        assertSame(dialog, dialogs[0]);
        assertEquals(1, positions[0]);
        assertFalse(dialog.isShowing());
    }
}
