/*
 * Opens the Horoscope screen for a sign alias and checks the daily, monthly, yearly and
 * sign-properties views that it fetches in the background. The alias travels in a Bundle under
 * horoscope_alias inside the android.intent.extra.INTENT extra. The selected period tab gets text
 * colour 0xFFFFD54F and the others 0xFFAAAAAA. The share button builds a chooser around an
 * ACTION_SEND intent whose subject and link follow the view that is shown. One test replaces the
 * private mApp field by reflection to record which thread looks up the sign name.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest extends ServerTestBase {

	/**
	 * This key string is the value of Intent.EXTRA_INTENT, and the screen reads the alias from the
	 * nested bundle.
	 */
	private Horoscope open(String alias) {
		Bundle bundle = new Bundle();
		bundle.putString("horoscope_alias", alias);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Horoscope.class)
				.putExtra("android.intent.extra.INTENT", bundle);
		return Robolectric.buildActivity(Horoscope.class, intent).setup().get();
	}

	@Test
	public void dailyCommentOnOpenAndShare() {
		Horoscope a = open("aslan");
		// The description fills in after the background fetch, so the test waits for it before
		// reading the date and name labels.
		await(() -> text(a, R.id.tvHoroscopeDescription).length() > 0);
		assertEquals("18/12/2026", text(a, R.id.tvHoroscopeDate));
		assertEquals("Aslan Burcu", text(a, R.id.tv_horoscope_name));
		assertEquals("Aslan burcu için bugün Güneş enerjisi öne çıkıyor & yeni başlangıçlar için uygun bir gün.",
				text(a, R.id.tvHoroscopeDescription));
		assertEquals(0xFFFFD54F, ((TextView) a.findViewById(R.id.tvDaily)).getCurrentTextColor());

		a.findViewById(R.id.btnShare).performClick();
		Intent send = shared(a);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Astroloji - Aslan Burcu Günlük Yorum", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.astroloji.example/fal/gunluk/aslan", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void monthlyYearlyAndProperties() {
		Horoscope a = open("basak");
		await(() -> text(a, R.id.tvHoroscopeDescription).length() > 0);

		// The monthly fetch replaces the date label with a period title, so waiting on that title
		// ensures the monthly answer, not the daily one, is on screen.
		a.findViewById(R.id.tvMonhtly).performClick();
		await(() -> text(a, R.id.tvHoroscopeDate).equals("Başak Aralık 2026 Yorumu"));
		assertEquals("Aralık 2026 boyunca Başak burcunu Merkür yönlendiriyor.", text(a, R.id.tvHoroscopeDescription));
		assertEquals(0xFFFFD54F, ((TextView) a.findViewById(R.id.tvMonhtly)).getCurrentTextColor());
		assertEquals(0xFFAAAAAA, ((TextView) a.findViewById(R.id.tvDaily)).getCurrentTextColor());

		a.findViewById(R.id.tvYearly).performClick();
		await(() -> text(a, R.id.tvHoroscopeDate).equals("Başak 2026 Yılı Yorumu"));

		a.findViewById(R.id.btnBurcOzellikleri).performClick();
		await(() -> text(a, R.id.tvHoroscopeDescription).startsWith("Başak bir toprak burcudur"));
		// The properties view clears the date label and swaps the button image to its highlighted
		// drawable.
		assertEquals("", text(a, R.id.tvHoroscopeDate));
		ImageView icon = a.findViewById(R.id.btnBurcOzellikleri);
		assertEquals(R.drawable.icon_burc_ozellikler_h, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// with no period chosen, the share link is the sign properties page
		a.findViewById(R.id.btnShare).performClick();
		Intent send = shared(a);
		assertEquals("Astroloji - Başak Burcu Özellikleri", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.astroloji.example/burc/basak", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void offlineShowsToastAndNoComment() {
		offline();
		Horoscope a = open("koc");
		// The toast is awaited because it may be posted after setup returns.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(a.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.tvHoroscopeDescription));

		a.findViewById(R.id.btnShare).performClick();
		// With nothing loaded, the share button starts no activity.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void nameLookupAfterAnOfflineOpenRunsOffTheMainThread() throws Exception {
		Runnable online = offline();
		Horoscope a = open("yay");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// Gives back the network saved by offline(), so the next fetch can succeed.
		online.run();

		// the name label is still empty, so the monthly load looks the name up
		List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
		// mApp is private, so reflection swaps in a subclass whose getHoroscope records whether it
		// ran on the main looper before it delegates.
		Field manager = Horoscope.class.getDeclaredField("mApp");
		manager.setAccessible(true);
		manager.set(a, new JsonAppManagerImpl() {
			@Override
			public com.lorneto.android.astroloji.model.Horoscope getHoroscope(String sign) {
				onMainThread.add(Looper.getMainLooper().isCurrentThread());
				return super.getHoroscope(sign);
			}
		});
		a.findViewById(R.id.tvMonhtly).performClick();
		await(() -> text(a, R.id.tv_horoscope_name).length() > 0);
		assertEquals("Yay", text(a, R.id.tv_horoscope_name));
		// Exactly one lookup is expected, and it must not have run on the main thread.
		assertEquals("[false]", onMainThread.toString());
	}

	@Test
	public void tabButtonsOpenTheirScreens() {
		Horoscope a = open("koc");
		a.findViewById(R.id.btnBurcUyumu).performClick();
		// The harmony tab starts Harmony and finishes this screen rather than keeping it on the
		// back stack.
		assertEquals(Harmony.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
