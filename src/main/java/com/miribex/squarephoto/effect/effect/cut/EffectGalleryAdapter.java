/*
 * Feeds one effect group into a staggered grid and observes the shared EffectManager, so every
 * change it reports rebinds the whole list. An ordinary group shows its effect tiles followed by a
 * full-width footer that offers to load more. The daily-benefits group instead starts with a
 * full-width gift header, whose countdown runs on a Timer, then lists the gifts already received
 * and the footer. Because of that header, gift-group positions are shifted by one wherever an item
 * is looked up or clicked. The owner must call release when finished, which unregisters the
 * observer and cancels every gift countdown this adapter created.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import helper.GiftAnimationHelper;
import helper.ImageLoader;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import analytics.AnalyticsLogger;
import util.DensityUtil;

public class EffectGalleryAdapter extends RecyclerView.Adapter implements Observer {
    final Context context;
    final EffectManager effectManager;
    /**
     * Index of this adapter's group in the manager's gallery list; all lookups for count, type,
     * binding and clicks use it.
     */
    final int groupIndex;
    /**
     * Set once in the constructor from the group's first item, and false when the group has no
     * first item.
     */
    private final boolean isGiftGroup;
    private final boolean isHotGroup;
    private final boolean isNewGroup;
    OnEffectClickListener listener;
    /**
     * Every gift header ever created by this adapter, kept so release can cancel their timers even
     * if they were never recycled.
     */
    private final List<GiftViewHolder> giftHolders = new ArrayList<>();


    /**
     * View-type codes returned by getItemViewType; any other position gets 0, which
     * onCreateViewHolder turns into an effect tile.
     */
    private final int viewTypeBottom = 1;
    private final int viewTypeDaily = 2;


    public EffectGalleryAdapter(Context context, int groupIndex) {
        this.context = context;
        this.groupIndex = groupIndex;
        this.effectManager = EffectManager.getInstance(context);
        this.effectManager.addObserver(this);
        // The group's kind and name are read from its first entry, so a group with no entries is
        // handled as an ordinary one.
        EffectRes effectItem = this.effectManager.getGalleryEffectItem(groupIndex, 0);
        if (effectItem != null) {
            isGiftGroup = effectItem.groupType == EffectRes.Type.DailyBenefits;
            isHotGroup = effectItem.getGroupname().equals("Hot");
            isNewGroup = effectItem.getGroupname().equals("New");
            return;
        }
        isGiftGroup = false;
        isHotGroup = false;
        isNewGroup = false;
    }

    /**
     * Must be called when the list is torn down; otherwise the manager keeps notifying this
     * adapter and header timers keep posting updates.
     */
    public void release() {
        if (this.effectManager != null) {
            this.effectManager.deleteObserver(this);
        }
        for (GiftViewHolder giftHolder : giftHolders) {
            giftHolder.cancelCountdown();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the timer of a recycled gift header; binding it again restarts the countdown
        // through updateGiftState.
        if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).cancelCountdown();
        }
    }

    public boolean isGiftGroup() {
        return isGiftGroup;
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.listener = listener;
    }


    /**
     * Gift group: one header, plus the received gifts and a footer once at least one gift was
     * received, e.g. 3 gifts give 2 + 3 = 5 rows. Ordinary group: its effects plus one footer.
     */
    @Override
    public int getItemCount() {
        if (this.effectManager == null) {
            return 0;
        }
        try {
            if (isGiftGroup) {
                if (effectManager.hasGotGift()) {
                    return 2 + effectManager.getGotGiftEffectRes().size();
                }
                return 1;
            }
            // A non-empty group gets one extra slot for the footer, so 6 effects give 7 rows; an
            // empty group shows nothing, not even the footer.
            int size = effectManager.getEffectGroupResForGallery().get(groupIndex).size();
            if (size > 0) {
                size++;
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gift-group layout is header at 0, gifts at 1..n, footer at n + 1; with n = 3, position 4
        // gives 4 - 1 == 3 and is the footer.
        if (isGiftGroup) {
            if (position == 0) {
                return viewTypeDaily;
            }
            List<String> effectResPathList = this.effectManager.getGotGiftEffectRes();
            if (effectResPathList.size() > 0 && position - 1 == effectResPathList.size()) {
                return viewTypeBottom;
            }
        } else {
            List<EffectRes> effectResPathList2 = this.effectManager.getEffectGroupResForGallery().get(this.groupIndex);
            // The footer sits just after the last effect, e.g. position 6 when the group has six
            // effects.
            if (effectResPathList2.size() > 0 && position == effectResPathList2.size()) {
                return viewTypeBottom;
            }
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof EffectItemViewHolder) {
            EffectItemViewHolder itemHolder = (EffectItemViewHolder) holder;
            // Drops the header slot in the gift group so the position indexes the received-gift
            // list directly.
            int position = isGiftGroup ? pos - 1 : pos;
            if (this.effectManager != null) {
                EffectRes item;
                if (isGiftGroup) {
                    item = this.effectManager.getGotGiftEffectItem(this.groupIndex, position);
                } else {
                    item = this.effectManager.getGalleryEffectItem(this.groupIndex, position);
                }
                if (item != null) {
                    int screenWidth = DensityUtil.getScreenWidth(this.context);
                    // Two columns share the screen width, minus a 7.5 dp allowance for spacing;
                    // with a 1080 px screen and 7.5 dp converting to 22 px, the tile is 540 - 22 =
                    // 518 px wide.
                    int itemWidth = (screenWidth / 2) - DensityUtil.dpToPx(this.context, 7.5f);
                    int itemHeight = itemWidth;
                    try {
                        // Keeps the image's aspect ratio: a 600 x 800 image at width 518 gets 800
                        // * 518 / 600 = 690 px. A zero width throws in the integer division, and
                        // the tile then stays square.
                        itemHeight = (item.getHeight() * itemWidth) / item.getWidth();
                    } catch (Exception e) {
                        // keep a square item when the size is unavailable
                    }
                    ViewGroup.LayoutParams lp = itemHolder.rootView.getLayoutParams();
                    lp.width = itemWidth;
                    lp.height = itemHeight;
                    itemHolder.rootView.setLayoutParams(lp);
                    ImageLoader.loadImage(item.getDisIconPath(), itemHolder.imageView, R.drawable.bg_placeholder);
                }
                // Every badge is cleared first because holders are recycled and may still show
                // another item's badges; 8 and 0 are View.GONE and View.VISIBLE.
                itemHolder.hotView.setVisibility(8);
                itemHolder.newView.setVisibility(8);
                itemHolder.firstView.setVisibility(8);
                itemHolder.secondView.setVisibility(8);
                itemHolder.threeView.setVisibility(8);
                itemHolder.videoView.setVisibility(8);
                if (item != null) {
                    // The video badge appears for recommended or locked items, and in the New and
                    // Hot groups also when the item's entry in its own group is recommended.
                    if (item.isRec()) {
                        itemHolder.videoView.setVisibility(0);
                    }
                    if (item.isLock) {
                        itemHolder.videoView.setVisibility(0);
                    }

                    if (isNewGroup || isHotGroup) {
                        EffectRes originItem = effectManager.getGroupItemByName(item.getName());
                        if (originItem != null && originItem.isRec()) {
                            itemHolder.videoView.setVisibility(0);
                        }
                    }
                    // In New and Hot groups the first three positions show the rank badges 1, 2
                    // and 3 instead of hot or new; everywhere else hot takes priority over new.
                    if (!isNewGroup && !isHotGroup || position >= 3) {
                        if (item.isHot()) {
                            itemHolder.hotView.setVisibility(0);
                        } else if (item.isNew()) {
                            itemHolder.newView.setVisibility(0);
                        }
                    } else {
                        switch (position) {
                            case 0:
                                itemHolder.firstView.setVisibility(0);
                                break;
                            case 1:
                                itemHolder.secondView.setVisibility(0);
                                break;
                            case 2:
                                itemHolder.threeView.setVisibility(0);
                                break;
                        }
                    }
                }
            }
            return;
        }
        // The gift header loads its state from the manager each time it is bound.
        if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).updateGiftState();
            return;
        }
        if (holder instanceof BottomViewHolder) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            viewHolder.noMoreView.setVisibility(8);
            viewHolder.loadMoreView.setVisibility(8);
            viewHolder.loadMoreLineView.setVisibility(8);
            viewHolder.loadingView.setVisibility(8);
            // Footer states in priority order: no more content, then a spinner while the manager
            // or this footer is loading, otherwise the load-more link and its underline.
            if (this.effectManager == null) {
                viewHolder.noMoreView.setVisibility(0);
            } else if (effectManager.getEffectGroupResForGallery().size() > 2) {
                viewHolder.noMoreView.setVisibility(0);
            } else if (effectManager.inPorcess || viewHolder.loading) {
                viewHolder.loadingView.setVisibility(0);
            } else {
                viewHolder.loadMoreView.setVisibility(0);
                viewHolder.loadMoreLineView.setVisibility(0);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout from the codes returned by getItemViewType.
        if (viewType == viewTypeBottom) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_gallery_recycler_item_bottom, parent, false);
            return new BottomViewHolder(view);
        }
        if (viewType == viewTypeDaily) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_gallery_recycler_daily_item, parent, false);
            GiftViewHolder giftHolder = new GiftViewHolder(view);
            // Registered here so release can stop this header's timer later.
            giftHolders.add(giftHolder);
            return giftHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_gallery_recycler_item, parent, false);
        return new EffectItemViewHolder(view);
    }


    /**
     * Called by EffectManager as an Observable; any change triggers a full rebind.
     */
    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }

    class EffectItemViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        final ImageView imageView;
        final TextView nameText;
        final View hotView;
        final View newView;
        final View videoView;
        final View firstView;
        final View secondView;
        final View threeView;

        public EffectItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ly_root);
            this.imageView = (ImageView) itemView.findViewById(R.id.imgView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.hotView = itemView.findViewById(R.id.img_hot);
            this.newView = itemView.findViewById(R.id.img_new);
            this.videoView = itemView.findViewById(R.id.img_video);
            this.firstView = itemView.findViewById(R.id.img_first);
            this.secondView = itemView.findViewById(R.id.img_second);
            this.threeView = itemView.findViewById(R.id.img_three);
            // A tap reports the tile's effect to the listener after recording where it was clicked
            // for analytics.
            this.imageView.setOnClickListener(v -> {
                EffectRes item;
                int position = EffectItemViewHolder.this.getAdapterPosition();
                // NO_POSITION occurs while the adapter is updating, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (EffectItemViewHolder.this.outerAdapter().isGiftGroup) {
                    // Skips the header slot so the index matches the received-gift list.
                    position--;
                    item = EffectItemViewHolder.this.outerAdapter().effectManager.getGotGiftEffectItem(EffectItemViewHolder.this.outerAdapter().groupIndex, position);
                } else {
                    item = EffectItemViewHolder.this.outerAdapter().effectManager.getGalleryEffectItem(EffectItemViewHolder.this.outerAdapter().groupIndex, position);
                }
                if (item == null) {
                    return;
                }
                // Only the first three tiles of the New and Hot groups record a source; the second
                // tile of Hot, at position 1, records "Hot_2". All other taps clear it.
                if (position >= 3 || (!item.groupname.equals("New") && !item.groupname.equals("Hot"))) {
                    AnalyticsLogger.clickSource = null;
                } else {
                    AnalyticsLogger.clickSource = item.getGroupname() + "_" + (position + 1);
                }
                OnEffectClickListener listener = EffectItemViewHolder.this.outerAdapter().listener;
                if (listener != null) {
                    listener.onEffectClick(item);
                }
            });
        }

        private EffectGalleryAdapter outerAdapter() {
            return EffectGalleryAdapter.this;
        }
    }

    /**
     * Full-width daily gift header. It shows an idle gift box to claim, or, while today's claim is
     * still valid, the claimed gift with a countdown to the next day's gift.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * Non-null only while a countdown runs; startCountdown and cancelCountdown use it as the
         * running flag.
         */
        private Timer countdownTimer;
        private TimerTask countdownTask;
        /**
         * True while the last claim is still valid, which makes a tap on the gift image apply the
         * gift instead of claiming it again.
         */
        private boolean giftOpened;
        private EffectOnlineRes todayGift;

        private final View myBenefitsView;
        private final ImageView topGiftImage;
        final TextView countdownText;
        private final TextView boxTipsText;
        private final View topGiftFlag;
        private final View openedRootView;


        public GiftViewHolder(View itemView) {
            super(itemView);
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);

            this.myBenefitsView = itemView.findViewById(R.id.my_benefits);
            this.topGiftImage = (ImageView) itemView.findViewById(R.id.top_gift);
            this.countdownText = (TextView) itemView.findViewById(R.id.countdown_time);
            this.boxTipsText = (TextView) itemView.findViewById(R.id.box_tips);
            this.topGiftFlag = itemView.findViewById(R.id.top_gift_flag);
            this.openedRootView = itemView.findViewById(R.id.opened_root);

            // Nothing happens until a gift is known. The first tap claims it, plays the opening
            // animation and refreshes the list; later taps apply the gift like an effect tile.
            this.topGiftImage.setOnClickListener(v -> {
                if (this.todayGift != null) {
                    if (!this.giftOpened) {
                        outerAdapter().listener.onGiftOpen();
                        outerAdapter().effectManager.getGift(this.todayGift, true);
                        GiftAnimationHelper.playOpenAnimation(this.topGiftImage);
                        // Refreshes every row so the header and the received-gift list are rebound
                        // from the manager after the claim.
                        outerAdapter().notifyDataSetChanged();
                        return;
                    }
                    OnEffectClickListener listener = outerAdapter().listener;
                    if (listener != null) {
                        listener.onEffectClick(this.todayGift);
                    }
                }
            });
            itemView.findViewById(R.id.try_now).setOnClickListener(v -> {
                OnEffectClickListener listener = outerAdapter().listener;
                if (listener != null) {
                    listener.onEffectClick(this.todayGift);
                }
            });
        }

        private EffectGalleryAdapter outerAdapter() {
            return EffectGalleryAdapter.this;
        }


        /**
         * A claim stays valid until midnight after the day it was made; a claim at 15:00 expires
         * at 00:00 the next day. With no claim date recorded, it counts as expired.
         */
        private boolean isGiftExpired() {
            Date lastGetGiftDate = outerAdapter().effectManager.getLastGetGiftDate();
            if (lastGetGiftDate != null) {
                Date nextDayStart = getNextDayStart(lastGetGiftDate);
                return nextDayStart.getTime() - new Date().getTime() <= 0;
            }
            return true;
        }

        /**
         * Pads formatElapsedTime output to hh:mm:ss: "1:02:05", length 7, becomes "01:02:05", and
         * "02:05", length 5, becomes "00:02:05".
         */
        final String formatCountdown(String countdown) {
            if (countdown.length() == 7) {
                countdown = "0" + countdown;
            }
            if (countdown.length() == 5) {
                return "00:" + countdown;
            }
            return countdown;
        }

        /**
         * Clears the hour, minute, second and millisecond fields, then adds one day, giving the
         * start of the next calendar day in the default time zone.
         */
        private Date getNextDayStart(Date currentDate) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.add(6, 1);
            return calendar.getTime();
        }

        /**
         * Resets both the manager's and this holder's claim state and shows the idle box, with a
         * tip that depends on whether a gift is available.
         */
        private void showNextGiftState() {
            this.giftOpened = false;
            outerAdapter().effectManager.resetTodayGift();
            this.openedRootView.setVisibility(View.GONE);
            Context context = outerAdapter().context;
            if (context != null) {
                this.todayGift = EffectManager.getInstance(context).getTodayGift(outerAdapter().groupIndex);
            }
            GiftAnimationHelper.playIdleAnimation(this.topGiftImage);
            this.boxTipsText.setVisibility(View.VISIBLE);
            this.topGiftFlag.setVisibility(View.GONE);
            if (this.todayGift == null) {
                this.boxTipsText.setText("Benefits is preparing, please wait～");
            } else {
                this.boxTipsText.setText("Click for Today’s Gift");
            }
        }

        /**
         * The null check makes repeated binds harmless: only one timer runs per holder. The first
         * tick fires at once and then once each second until midnight.
         */
        private void startCountdown() {
            if (this.countdownTimer != null) {
                return;
            }
            this.openedRootView.setVisibility(View.VISIBLE);
            this.myBenefitsView.setVisibility(View.VISIBLE);
            this.countdownTimer = new Timer();
            Date nextDayStart = getNextDayStart(new Date());
            CountdownTask countdownTask = new CountdownTask(this, nextDayStart);
            this.countdownTask = countdownTask;
            this.countdownTimer.schedule(countdownTask, 0L, 1000L);
        }

        /**
         * Called by CountdownTask when the time runs out. The null check makes the switch to the
         * next-gift state happen once, even if a queued tick arrives after cancellation.
         */
        final void stopCountdown() {
            if (this.countdownTimer == null) {
                return;
            }
            cancelCountdown();
            showNextGiftState();
        }

        /**
         * Cancels both the timer and the task and clears the fields, so a later startCountdown can
         * schedule a new timer.
         */
        private void cancelCountdown() {
            if (this.countdownTimer == null) {
                return;
            }
            this.countdownTimer.cancel();
            this.countdownTask.cancel();
            this.countdownTimer = null;
            this.countdownTask = null;
        }

        /**
         * Rebuilds the header from the manager: while a claim is valid it shows the countdown and
         * today's gift, otherwise the claimable box.
         */
        public void updateGiftState() {
            if (!outerAdapter().effectManager.hasGotGift()) {
                this.myBenefitsView.setVisibility(View.GONE);
            } else {
                this.myBenefitsView.setVisibility(View.VISIBLE);
            }
            boolean isExpired = isGiftExpired();
            // A valid claim means the gift is already opened, so the next tap applies it.
            this.giftOpened = !isExpired;
            if (!isExpired) {
                startCountdown();
                Context context = outerAdapter().context;
                if (context != null) {
                    this.todayGift = EffectManager.getInstance(context).getTodayGift(outerAdapter().groupIndex);
                }
                if (this.todayGift == null) {
                    this.boxTipsText.setText("Benefits is preparing, please wait～");
                    return;
                }
                this.boxTipsText.setVisibility(View.GONE);
                // The gift's icon replaces the box, and the flag marks it as already received.
                ImageLoader.loadImage(this.todayGift.getDisIconPath(), this.topGiftImage, R.drawable.bg_placeholder);
                this.topGiftFlag.setVisibility(View.VISIBLE);
                return;
            }
            showNextGiftState();
        }
    }

    /**
     * Full-width footer with three states, no more content, loading, or a load-more link, chosen
     * in onBindViewHolder.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set while a tapped load-more request waits, so the footer shows the spinner even before
         * the manager reports progress.
         */
        boolean loading = false;
        View noMoreView;

        View loadMoreView;
        View loadMoreLineView;

        View loadingView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
            this.noMoreView = itemView.findViewById(R.id.txt_nomore);
            this.loadMoreView = itemView.findViewById(R.id.txt_load_more);
            this.loadMoreLineView = itemView.findViewById(R.id.txt_load_more_line);
            this.loadingView = itemView.findViewById(R.id.view_loading);
            // Screen width less 30 dp, with height at 22 percent of that; a width of 1000 px gives
            // a height of 220 px.
            int width = DensityUtil.getScreenWidth(EffectGalleryAdapter.this.context) - DensityUtil.dpToPx(EffectGalleryAdapter.this.context, 30.0f);
            itemView.getLayoutParams().width = width;
            itemView.getLayoutParams().height = (int) (width * 0.22f);
            // Shows the spinner at once, then after 2000 ms asks the manager for online resources
            // and refreshes to restore the footer state.
            this.loadMoreView.setOnClickListener(v -> {
                loading = true;
                outerAdapter().notifyDataSetChanged();
                loadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectManager.getOnlineRes("_click", null);
                        loading = false;
                        outerAdapter().notifyDataSetChanged();
                    }
                }, 2000);
            });
        }

        final EffectGalleryAdapter outerAdapter() {
            return EffectGalleryAdapter.this;
        }

    }


    /**
     * Implemented by the host screen; onEffectClick receives both gallery tiles and today's gift,
     * and onGiftOpen runs before the gift is claimed.
     */
    public interface OnEffectClickListener {
        /**
         * 效果元素点击回调
         */
        void onEffectClick(EffectRes effect);

        /**
         * 开启礼物回调
         */
        void onGiftOpen();
    }
}
