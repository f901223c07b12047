/*
 * Checks under Robolectric that, with null options, the builder yields a client whose settings
 * carry the account name and an empty array of visible activities; that with PlusOptions the
 * settings carry exactly the activities added to them; and that any other ApiOptions are rejected
 * with IllegalArgumentException and its exact message.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.ee;
import com.google.android.gms.plus.internal.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlusClientBuilderTest {

    @Test
    public void buildsClientFromPlusOptionsAndRefusesOthers() {
        Context context = RuntimeEnvironment.getApplication();
        ee settings = new ee("user@example.com", new String[] {"scope"});
        b builder = new b();

        e client = (e) builder.b(context, Looper.getMainLooper(), settings, null, null, null);
        // The array must be empty rather than null, since its length is read.
        assertEquals(0, client.settings.visibleActivities.length);
        assertEquals("user@example.com", client.settings.accountName);

        Plus.PlusOptions options = new Plus.PlusOptions();
        options.QM.add("http://schemas.google.com/AddActivity");
        // Builder and settings are reused, so the options argument is the only thing that differs
        // from the first client.
        client = builder.a(context, Looper.getMainLooper(), settings, options, null, null);
        assertArrayEquals(new String[] {"http://schemas.google.com/AddActivity"}, client.settings.visibleActivities);

        try {
            // An anonymous ApiOptions is not a PlusOptions, so this call must throw before a
            // client is returned.
            builder.a(context, Looper.getMainLooper(), settings, new GoogleApiClient.ApiOptions() { }, null, null);
            // Reached only if no exception was thrown.
            fail("other options must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Must provide valid PlusOptions!", expected.getMessage());
        }
    }
}
