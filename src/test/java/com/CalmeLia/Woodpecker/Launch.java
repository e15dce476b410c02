package com.CalmeLia.Woodpecker;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: `mvn -q test -Dtest=Launch` prints the rows that the launcher's list shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		ListView list = MainActivityTest.start().getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
			System.out.println((i + 1) + ". " + title.getText() + "  [Play] [Save]");
		}
	}
}
