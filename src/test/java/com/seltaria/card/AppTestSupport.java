/*
 * Helpers shared by the tests. They start the local backend on its fixed port from the
 * stubs/backend folder, optionally with one kind of data row removed. They also run the main
 * looper until a condition holds, and collect the visible text views of a view tree. Waiting
 * matters because Volley posts its replies to the main looper, and under Robolectric that looper
 * runs only when idled.
 */
package com.seltaria.card;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Waits for replies on the main looper, reads the screen, and starts the backend stand-in. */
final class AppTestSupport {
    /**
     * The path is relative, so the tests must run from the project folder.
     */
    static final Path BACKEND = Paths.get("stubs/backend");

    private AppTestSupport() {
    }

    static BackendStub startBackend() throws IOException {
        return new BackendStub(BackendStub.PORT, BACKEND, BACKEND.resolve("data.tsv"));
    }

    /** The stand-in on data.tsv less the rows of that kind. */
    static BackendStub startBackendWithout(String kind) throws IOException {
        // Each call writes its own temporary file and leaves data.tsv as it is. The kind is the
        // first tab-separated column, so "slider" drops every line that starts with "slider" and a
        // tab.
        Path data = Files.createTempFile("data", ".tsv");
        Files.write(data, Files.readAllLines(BACKEND.resolve("data.tsv")).stream()
                .filter(line -> !line.startsWith(kind + "\t")).collect(Collectors.toList()));
        return new BackendStub(BackendStub.PORT, BACKEND, data);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds of idling plus a 20 ms sleep make the ten seconds. The condition is checked
        // after each idle, so a reply that is already posted is seen before any sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The shown text views under root, in drawing order. */
    static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        // isShown fails for hidden views and for anything under a hidden parent, so such views
        // never reach the list.
        if (root instanceof TextView && root.isShown()) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(textViews(group.getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(View root) {
        return textViews(root).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    static TextView withText(View root, String text) {
        for (TextView view : textViews(root)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        // The failure message lists every shown text, which makes a missing label easy to spot.
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }
}
