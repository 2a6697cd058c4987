/*
 * Reacts to a tapped donate item according to the type given at construction. Type 0 maps a
 * category name to a category index on the DonateGoodsFragment, and any other type opens the item
 * through the activity's donate manager.
 */
package app.donate;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class PrizeSelectionListener implements DonateItemCallback {

    /**
     * 0 selects category switching; every other value opens the item.
     */
    public final int type;
    public final DonateGoodsFragment listener;


    public PrizeSelectionListener( DonateGoodsFragment pListener, int pType )
    {
        super();

        this.type = pType;
        this.listener = pListener;
    }

    @Override
    public final void onItemSelected( DonateItem item ) {
        switch ( this.type ) {
            case 0: {
                // Names are matched exactly and case-sensitively: an item named "Яхты" calls
                // showCategory(3), an unlisted name does nothing, and a null name throws
                // NullPointerException from the string switch.
                switch ( item.getName() ) {
                    case "Средний":
                        this.listener.showCategory( 1 );
                        break;
                    case "Яхты":
                        this.listener.showCategory( 3 );
                        break;
                    case "Уникальные":
                        this.listener.showCategory( 4 );
                        break;
                    case "Премиум":
                        this.listener.showCategory( 2 );
                        break;
                    case "Эконом":
                        this.listener.showCategory( 0 );
                        break;
                }
                break;
            }
            default: {
                NvEventQueueActivity.getInstance().getDonateManager().openItem( item );
                break;
            }
        }
    }

}
