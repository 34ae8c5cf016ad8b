/*
 * A header holder with three ranking tabs. Each click marks its tab selected and the other two
 * unselected. It then posts a RankingOrderEvent with that tab's order string: "inc", "month", or
 * the empty string for total.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.RankingOrderEvent;

public class RankingTabViewHolder extends RecyViewHolder{

    public TextView tvTabHot;
    public TextView tvTabMonth;
    public TextView tvTabTotal;

    public RankingTabViewHolder(View itemView) {
        super(itemView);
        // The holder starts with "inc" selected but posts no event, so listeners receive no order
        // until a tab is clicked.
        setTabSelect("inc");
    }

    public void clickTabHot(View view) {
        setTabSelect("inc");
        EventBus.getBus().post(new RankingOrderEvent("inc"));
    }

    public void clickTabMonth(View view) {
        setTabSelect("month");
        EventBus.getBus().post(new RankingOrderEvent("month"));
    }

    public void clickTabTotal(View view) {
        setTabSelect("");
        EventBus.getBus().post(new RankingOrderEvent(""));
    }

    /**
     * Any order other than the three known strings matches no case and leaves the selections
     * unchanged.
     */
    private void setTabSelect(String order) {
        switch (order) {
            case "":
                tvTabHot.setSelected(false);
                tvTabMonth.setSelected(false);
                tvTabTotal.setSelected(true);
                break;
            case "inc":
                tvTabHot.setSelected(true);
                tvTabMonth.setSelected(false);
                tvTabTotal.setSelected(false);
                break;
            case "month":
                tvTabHot.setSelected(false);
                tvTabMonth.setSelected(true);
                tvTabTotal.setSelected(false);
                break;
        }
    }

}
