package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (start.sh): from the manifest's launcher (or the screen -Dstart.screen
 * names), each screen the app opens is written to target/start/ as a PNG with its texts. Photos
 * come from -Dstart.photos=dir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    @Test
    public void start() throws Exception {
        AppHost.photos(new File(System.getProperty("start.photos", "photos")));
        // -Dstart.screen=class starts from that declared screen instead of the launcher.
        String first = System.getProperty("start.screen", "");
        Activity screen = first.isEmpty() ? AppHost.launch()
                : AppHost.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), first)), last = null;
        int n = 1;
        for (; screen != null; n++) {
            Intent next = AppHost.nextStarted(screen, 8000);
            AppHost.shot(screen, new File("target/start", n + "-" + screen.getClass().getSimpleName()));
            last = screen;
            screen = next == null ? null : AppHost.start(next);
        }
        // On the home screen, a person taps each group tab in turn: one PNG per tab.
        RecyclerView tabs = last.findViewById(R.id.groupRecyclerView);
        for (int i = 1; tabs != null && i < tabs.getAdapter().getItemCount(); i++, n++) {
            tabs.scrollToPosition(i);
            AppHost.settle(300, () -> false);
            View tab = clickable(tabs.findViewHolderForAdapterPosition(i).itemView);
            tab.performClick();
            AppHost.settle(1000, () -> false);
            AppHost.shot(last, new File("target/start", n + "-" + last.getClass().getSimpleName() + "-tab" + i));
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) return child;
        }
        return view;
    }
}
