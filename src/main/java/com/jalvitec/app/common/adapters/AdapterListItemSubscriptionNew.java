/*
 * Shows subscription plans in a RecyclerView, one row per item, each with price, type, period, an
 * optional header, a nested package list and an optional action button. onBindViewHolder decides
 * what the button does from the plan's title and button text: a discount callback, a
 * login-required callback, a payment-method popup menu, or a plain item click, all reported to the
 * listeners passed to the constructor. The item list is held by reference and replaced as a whole
 * through updateItems. Apart from binding, the adapter holds methods that sign the user out
 * through the web service, mark the user offline and open the terms screen.
 */
package com.jalvitec.app.common.adapters;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.listeners.OnSubscriptionPayClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SubscriptionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

public class AdapterListItemSubscriptionNew extends RecyclerView.Adapter<AdapterListItemSubscriptionNew.SubscriptionsViewHolder> {

    public Context context;
    /**
     * Assigned by reference, not copied. Changes the caller makes to this list appear on screen
     * only after a notify call such as the one in updateItems.
     */
    ArrayList<? extends SubscriptionListItem> subscriptions;
    OnSubscriptionPayClickListener onSubscriptionPayClickListener;
    OnListItemClickListener onListItemClickListener;

    String headerTitle = null;
    String  Price;
    public boolean tnc = false;
    public int playType = 0 ;
    /**
     * Holds the most recently built payment-method menu. It is replaced on every tap of a pay-mode
     * button, so with several rows only the last menu built is referenced here and dismissed by
     * its item listener.
     */
    private PowerMenu powerMenu;

    public AdapterListItemSubscriptionNew(Context context, ArrayList<? extends SubscriptionListItem> subscriptions, OnSubscriptionPayClickListener onSubscriptionPayClickListener, OnListItemClickListener onListItemClickListener) {
        this.context = context;
        this.subscriptions = subscriptions;
        this.onSubscriptionPayClickListener = onSubscriptionPayClickListener;
        this.onListItemClickListener = onListItemClickListener;
    }

    /**
     * Replaces the list and redraws every row, because notifyDataSetChanged carries no per-item
     * change information. Passing null makes the next getItemCount call throw.
     */
    public void updateItems(ArrayList<? extends SubscriptionListItem> subscriptions) {
        this.subscriptions = subscriptions;
        notifyDataSetChanged();
    }

    @Override
    public SubscriptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_subscription_new, parent, false);
        return new SubscriptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubscriptionsViewHolder holder, final int position) {
        // A null entry returns before any view is set, so the row keeps whatever it showed the
        // last time it was bound.
        final SubscriptionListItem subscription = subscriptions.get(position);
        if (subscription == null) {
            return;
        }

        // With no button text the pay button is hidden; the other branch makes it visible again,
        // so a recycled row that was hidden shows the button when its plan has button text.
        if (subscription.getBtnText() == null) {
            holder.btnPay.setVisibility(View.GONE);
        } else {
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.btnPay.setText(subscription.getBtnText());
            // A fresh listener is installed on every bind that has button text. This also replaces
            // any menu listener that an earlier tap left on this recycled button.
            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order. A plan whose lower-cased title equals "mhicovid19"
                    // takes the discount path whatever its button text. Otherwise, button text
                    // "pay" (after lower-casing) starts payment, and any other text reports a
                    // plain item click, but only if an item listener was given.
                    if (subscription.getTitle().toLowerCase().equals("mhicovid19")) {
                        onSubscriptionPayClickListener.onDiscountedPlanTapped(position);
                    } else if (subscription.getBtnText().toLowerCase().equals("pay")) {
                        // Logged-out users get the corporate-pay callback instead of the menu.
                        // This call passes getAdapterPosition, the row's current position, while
                        // every other callback here passes the position captured when the row was
                        // bound.
                        if (!CacheManager.getInstance().isUserLoggedIn()) {
                            onSubscriptionPayClickListener.onPayCorporateClicked(holder.getAdapterPosition());
                            return;
                        }

                        // From now on the pay button opens the payment method menu, and this
                        // first tap opens it too (performClick below)
                        holder.btnPay.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // Menu positions follow the order of the addItem
                                                                 // calls below. Position 0 asks for confirmation
                                                                 // before onPayUsingPayStackTapped, 1 calls
                                                                 // onPayUsingPaypalTapped directly, and any other
                                                                 // index, which here can only be 2, calls
                                                                 // onManualPaymentTapped.
                                                                 OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
                                                                     @Override
                                                                     public void onItemClick(int menuPosition, PowerMenuItem item) {
                                                                         powerMenu.dismiss();
                                                                         if (menuPosition == 0) {
                                                                             // Only the Proceed button triggers the payment
                                                                             // callback. The cancel handler and the third handler
                                                                             // just close the dialog.
                                                                             AlertUtils.showConfirmationAlert(context, "", "Paystack is a simple, secure and fast way to make online payments worldwide. It accepts MasterCard, Visa and Verve Credit or Debit cards",
                                                                                     "Proceed", "Cancel", "", (dialog, btnType) -> onSubscriptionPayClickListener.onPayUsingPayStackTapped(position),
                                                                                     (dialog, btnType) -> dialog.dismiss(), (dialog, btnType) -> dialog.dismiss());

                                                                         } else if (menuPosition == 1) {
                                                                             onSubscriptionPayClickListener.onPayUsingPaypalTapped(position);
                                                                         } else {
                                                                             onSubscriptionPayClickListener.onManualPaymentTapped(position);
                                                                         }
                                                                     }
                                                                 };

                                                                 // A new menu is built on every tap and stored in the
                                                                 // field, so the item listener above can dismiss it.
                                                                 // That listener reads the field only when an item is
                                                                 // clicked, and by then this assignment has already
                                                                 // run.
                                                                 powerMenu = new PowerMenu.Builder(context)
                                                                         .addItem(new PowerMenuItem("Pay using Paystack", false))
                                                                         .addItem(new PowerMenuItem("Pay using PayPal", false))
                                                                         .addItem(new PowerMenuItem("Manual Payment", false))
                                                                         .setAnimation(MenuAnimation.DROP_DOWN)
                                                                         .setMenuRadius(10f) // sets the corner radius.
                                                                         .setMenuShadow(10f) // sets the shadow.
                                                                         .setTextColor(context.getResources().getColor(R.color.black))
                                                                         .setTextGravity(Gravity.CENTER)
                                                                         .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                                                                         .setSelectedTextColor(Color.BLUE)
                                                                         .setMenuColor(Color.WHITE)
                                                                         .setSelectedMenuColor(context.getResources().getColor(R.color.colorPrimary))
                                                                         .setOnMenuItemClickListener(onMenuItemClickListener)
                                                                         .build();

                                                                 powerMenu.showAsDropDown(holder.btnPay);
                                                             }
                                                         });
                        holder.btnPay.performClick();

                    } else {
                        if (onListItemClickListener != null) {
                            onListItemClickListener.onListItemClicked(position);
                        }
                    }
                }
            });
        }
        // The price arrives as one preformatted string from getPriceAndCurrency. The title view
        // shows getType, while getTitle only drives the discount check above.
        holder.tvPrice.setText(subscription.getPriceAndCurrency());
        holder.tvTitle.setText(subscription.getType());
        holder.tvDuration.setText(subscription.getPeriod());
        // A new layout manager, animator and package adapter are created on each bind, so a
        // recycled row never keeps the previous plan's package list.
        holder.rvPackages.setLayoutManager(new LinearLayoutManager(context));
        holder.rvPackages.setItemAnimator(new DefaultItemAnimator());
        AdapterListItemPackageItems adapterListItemPackageItems = new AdapterListItemPackageItems(context, subscription.getPackages());

        // The header follows the same rule as the pay button: null hides its whole container, and
        // any other value shows it again. This keeps recycled rows consistent.
        if(subscription.getHeader() == null){
            holder.llHeader.setVisibility(View.GONE);
        }else {
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(subscription.getHeader());
        }
        holder.rvPackages.setAdapter(adapterListItemPackageItems);
    }

    private void logout() {
        // Takes the application's current activity rather than this adapter's context to show the
        // progress dialog, start the login screen and finish the screen.
        final Activity activity = (Activity) ((ApplicationManager) (ApplicationManager.getContext())).getCurrentActivity();

        AlertUtils.showProgress(activity);

        WebServicesHandler.instance.logout(CacheManager.getInstance().getCurrentUser().getLoginId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // This call must come before logoutUser below. makeUserOffline returns without
                // sending a request once the cache no longer reports a logged-in user.
                makeUserOffline();
                NotificationManager cancelAllNotifications = (NotificationManager) ApplicationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                cancelAllNotifications.cancelAll();
                CacheManager.getInstance().logoutUser();
                OpenTokHandler.getInstance().destroySession();
                AlertUtils.dismissProgress();
                Intent intent = new Intent(activity, LoginActivity.class);
                // With CLEAR_TOP, if a login activity is already in the task, the activities above
                // it are removed instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onFailure(boolean isNetworkAvailable, RetrofitJSONResponse jsonResponse, Exception exception) {
                // On failure no local state changes: the user stays logged in, and only the
                // progress dialog is closed and a generic error alert shown.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(activity, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Asks the server to set the current user's status to offline, and does nothing when no user
     * is logged in. Both callbacks dismiss the progress dialog, so the dialog logout opened may
     * already be closed by this request.
     */
    public void makeUserOffline() {
        if (!CacheManager.getInstance().isUserLoggedIn()) return;

        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        WebServicesHandler.instance.changeUserStatus(loginId, false, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                response.status().booleanValue();
            }

            @Override
            public void onFailure(boolean isNetworkAvailable, RetrofitJSONResponse jsonResponse, Exception exception) {
                AlertUtils.dismissProgress();
            }
        });
    }

    /**
     * Casts the constructor's context to Activity, so this works only when the adapter was built
     * with an Activity. requestCode and playType are passed straight through to the terms screen.
     */
    public void startTermsAndConditions(int requestCode, int playType) {

        ActivityTermsAndConditions.startActivity((Activity) context, context.getString(R.string.terms_and_condtions), Constants.TERMS_AND_CONDITIONS_URL, true, false, false, requestCode, playType);

    }

    @Override
    public int getItemCount() {
        // Throws if the list is null. An empty list shows no rows.
        return subscriptions.size();
    }

    /**
     * No bounds check is made, so an index outside the list throws as ArrayList.get does.
     */
    public SubscriptionListItem getItem(int position) {
        return subscriptions.get(position);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, using the view ids
     * in the annotations. This has to happen before onBindViewHolder reads any of them.
     */
    class SubscriptionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subscription_price)
        TextView tvPrice;
        @BindView(R.id.tv_package_duration)
        TextView tvDuration;
        @BindView(R.id.rv_packages)
        RecyclerView rvPackages;
        @BindView(R.id.btn_pay)
        Button btnPay;
        @BindView(R.id.ll_header)
        LinearLayout llHeader;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.ll_packages)
        LinearLayout ll_packeges;

        public SubscriptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
