/*
 * Updates a gift header's countdown text once per timer tick. Each tick posts its work to the item
 * view so the text is changed on the UI thread, and it recomputes the time left from the current
 * clock against a fixed target date.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.text.format.DateUtils;

import java.util.Date;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final Date date;
    final EffectGalleryAdapter.GiftViewHolder giftViewHolder;

    CountdownTask(EffectGalleryAdapter.GiftViewHolder giftViewHolder, Date date) {
        this.giftViewHolder = giftViewHolder;
        this.date = date;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.giftViewHolder.itemView.post(() -> {
            long current = new Date().getTime();
            // Milliseconds until the target; at zero or below, the holder stops its timer and
            // switches to the next-gift state instead of showing a negative time.
            long countdown = date.getTime() - current;
            if (countdown > 0) {
                // formatElapsedTime takes seconds, so 125000 ms becomes 125 s and then "02:05",
                // which formatCountdown widens to "00:02:05".
                String time = DateUtils.formatElapsedTime(countdown / 1000);
                time = giftViewHolder.formatCountdown(time);
                giftViewHolder.countdownText.setText(time);
                return;
            }
            giftViewHolder.stopCountdown();
        });
    }
}
