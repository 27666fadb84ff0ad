package ab.damumed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.webrtc.AcceptCallFragment;
import ab.damumed.webrtc.MessagesFragment;
import stub.messenger.MessengerServer;

/** The doctor's side of the messenger stand-in writes and calls; the signed-in app answers. */
public class MessengerJobsTest extends AppTest {

    /**
     * The signed-in main screen, once the app has signed into the messenger on its own (a messenger token from
     * /api/SignIn/Messenger stored) and connected its hub with that token.
     */
    private static MainActivity signedInWithHub() {
        int before = StandIns.messenger().connections();
        MainActivity main = signedInMain();
        waitFor("the messenger hub to connect", () -> StandIns.messenger().connections() > before);
        String token = main.getTinydb().getString("access_token_messenger");
        assertTrue(token, token.startsWith("Bearer ") && token.split("\\.").length == 3);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
            assertFalse("an error dialog", d.isShowing() && title != null && title.getText().toString().equals(main.getString(R.string.Attention)));
        }
        assertTrue("the main screen", main.getFragmentMain().isVisible());
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The texts of the chat list's rows, laid out as on a phone. */
    static List<String> chatTexts(MessagesFragment chat) {
        RecyclerView list = chat.requireView().findViewById(R.id.rvChat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = list.getChildAt(i).findViewById(R.id.txtMessage);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** A doctor's message opens the chat room showing it; the patient's reply is kept and listed. */
    @Test
    public void doctorMessageOpensChatAndReplyIsKept() {
        MainActivity main = signedInWithHub();
        MessengerServer doctor = StandIns.messenger();
        doctor.postDoctorMessage(501, "Good morning, how are you?");
        waitFor("the chat room", () -> shown(main) instanceof MessagesFragment && shown(main).getView() != null);
        MessagesFragment chat = (MessagesFragment) shown(main);
        waitFor("the doctor's message", () -> chatTexts(chat).contains("Good morning, how are you?"));

        EditText input = chat.requireView().findViewById(R.id.etMessage);
        input.setText("");
        click(chat.requireView().findViewById(R.id.imgSendMessage));
        assertEquals("an empty message is not sent", 1, doctor.messages(501).size());

        input.setText("Fine, thank you");
        click(chat.requireView().findViewById(R.id.imgSendMessage));
        waitFor("the reply in the stand-in", () -> doctor.messages(501).size() == 2);
        JsonObject kept = doctor.messages(501).get(1);
        assertEquals("Fine, thank you", kept.get("content").getAsString());
        waitFor("the reply in the list", () -> chatTexts(chat).contains("Fine, thank you"));

        doctor.postDoctorMessage(501, "Take your pills");
        waitFor("the doctor's second message", () -> chatTexts(chat).contains("Take your pills"));
    }

    /** The doctor's call shows the incoming-call screen with the doctor's name; declining tells the doctor. */
    @Test
    public void doctorCallShowsIncomingCallScreen() {
        MainActivity main = signedInWithHub();
        MessengerServer doctor = StandIns.messenger();
        doctor.setDoctor(502, "Dr. Aliyeva");
        doctor.callFromDoctor(502);
        waitFor("the incoming-call screen", () -> shown(main) instanceof AcceptCallFragment && shown(main).getView() != null);
        assertTrue(visibleTexts(main).contains("Dr. Aliyeva"));
        click(shown(main).requireView().findViewById(R.id.btnDeny));
        waitFor("the doctor to hear the refusal", () -> "rejected".equals(doctor.callState(502)));
    }

    /**
     * Accepting the call (camera and microphone allowed) sends the accept the doctor answers with an offer.
     * The host stops there: the offer opens CallFragment, whose RTCClient needs libwebrtc's native engine,
     * which the JVM cannot load, so the looper is not idled after the accept.
     */
    @Test
    public void acceptedCallReachesTheDoctor() {
        MainActivity main = signedInWithHub();
        MessengerServer doctor = StandIns.messenger();
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        doctor.callFromDoctor(503);
        waitFor("the incoming-call screen", () -> shown(main) instanceof AcceptCallFragment && shown(main).getView() != null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        shown(main).requireView().findViewById(R.id.btnAccept).performClick();
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!"offered".equals(doctor.callState(503)) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("offered", doctor.callState(503));
    }

    /**
     * The chat's text rows, the doctor's and the patient's, keep their text anti-aliased: binding a
     * text row clears only the underline an attachment row may have left, not the TextView's other paint flags.
     */
    @Test
    public void chatTextRowsStayAntiAliased() {
        MainActivity main = signedInWithHub();
        MessengerServer doctor = StandIns.messenger();
        doctor.postDoctorMessage(511, "Hello from the doctor");
        waitFor("the chat room", () -> shown(main) instanceof MessagesFragment && shown(main).getView() != null);
        MessagesFragment chat = (MessagesFragment) shown(main);
        waitFor("the doctor's message", () -> chatTexts(chat).contains("Hello from the doctor"));
        ((EditText) chat.requireView().findViewById(R.id.etMessage)).setText("Hello from the patient");
        click(chat.requireView().findViewById(R.id.imgSendMessage));
        waitFor("the reply in the list", () -> chatTexts(chat).contains("Hello from the patient"));
        RecyclerView list = chat.requireView().findViewById(R.id.rvChat);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = list.getChildAt(i).findViewById(R.id.txtMessage);
            if (t == null) continue;
            rows++;
            assertTrue(t.getText() + " is anti-aliased", (t.getPaintFlags() & android.graphics.Paint.ANTI_ALIAS_FLAG) != 0);
            assertEquals(t.getText() + " is not underlined", 0, t.getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
        assertEquals(2, rows);
    }
}
