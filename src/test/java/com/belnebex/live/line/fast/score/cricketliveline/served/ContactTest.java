/*
 * Fills the feedback form step by step and reads the toast after each submit. The form checks
 * name, email, email format, subject and message in that order, then posts to the served backend,
 * which can refuse with its own reason. The backend records accepted messages in outbox.json in
 * the test folder.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.FeedbackActivity;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactTest extends ServedStore {

    private static void submitShows(View submit, String toast) throws Exception {
        // Clearing the last toast first keeps the wait from matching an earlier toast with the
        // same text; waitFor polls until this exact text is the latest toast.
        ShadowToast.reset();
        submit.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checksInOrderThenSendsOrShowsTheServersReason() throws Exception {
        serve();
        Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = form.findViewById(R.id.tvSubmit);
        EditText name = form.findViewById(R.id.edtName);
        EditText email = form.findViewById(R.id.edtEmail);
        EditText subject = form.findViewById(R.id.edtSubject);
        EditText message = form.findViewById(R.id.edtMessage);

        submitShows(submit, "Please enter name");
        name.setText(" Ann ");
        submitShows(submit, "Please enter email");
        // "ann@" has no domain, so it fails the format check.
        email.setText("ann@");
        submitShows(submit, "Please enter valid email address");
        email.setText("ann@example.com");
        submitShows(submit, "Please enter subject");
        subject.setText("\u2003"); // white space that the form's trim keeps
        // String.trim strips only characters up to U+0020, which is why the U+2003 subject passes
        // the form's own check.
        submitShows(submit, "Please enter message");
        message.setText("Scores & more");
        // The backend refuses that subject and its reason is shown as the toast; the fields are
        // kept, and the name still has its spaces.
        submitShows(submit, "Missing or empty subject");
        assertEquals(" Ann ", name.getText().toString());

        subject.setText("Hello");
        submitShows(submit, "Message send successfully");
        // Success clears all four fields.
        assertEquals("", name.getText().toString() + email.getText() + subject.getText() + message.getText());
        JSONArray outbox = new JSONArray(Files.readString(new File(folder.getRoot(), "outbox.json").toPath()));
        // Only the accepted message is stored; the refused one left nothing.
        assertEquals(1, outbox.length());
        JSONObject sent = outbox.getJSONObject(0);
        // The name arrives trimmed and the ampersand intact.
        assertEquals("Ann|ann@example.com|Hello|Scores & more", String.join("|", sent.getString("name"),
                sent.getString("email"), sent.getString("subject"), sent.getString("message")));
    }
}
