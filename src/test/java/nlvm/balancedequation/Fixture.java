package nlvm.balancedequation;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import host.AppletHost;
import matti.geom.Rect;
import matti.gui.button.Button;
import matti.text.TextField;
import matti.transform.TransformPane;

/** Opens the applet as the host does and works it as a user would: drags, clicks and typing. */
final class Fixture {
    /**
     * Every frame opened, so closeAll can dispose of them after each test.
     */
    private static final List<Frame> frames = new ArrayList<>();

    static EquationBuilder open(String... args) {
        return onEdt(() -> {
            Frame frame = AppletHost.open(args);
            frames.add(frame);
            // The host places the applet as the frame's first component.
            return ((BalancedEquationApplet) frame.getComponent(0)).view;
        });
    }

    static void closeAll() {
        run(() -> frames.forEach(Frame::dispose));
        frames.clear();
    }

    static <T> T onEdt(Callable<T> work) {
        // Must not be called on the event thread: get() would wait for a task that can't run.
        FutureTask<T> task = new FutureTask<>(work);
        EventQueue.invokeLater(task);
        try {
            return task.get();
        } catch (Exception e) {
            // Unwraps the execution failure so the test shows the exception from the event thread.
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    static void run(Runnable work) {
        onEdt(() -> {
            work.run();
            return null;
        });
    }

    static void pause(int milliseconds) throws InterruptedException {
        Thread.sleep(milliseconds);
        // Sleeps off the event thread so animations advance, then waits for pending events.
        run(() -> { });
    }

    /** The middle of a bin, in the pane's pixels. */
    static Point bin(EquationBuilder view, Marker bin) {
        Rect r = view.toScreen(bin.bounds);
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** A point over one side of the beam, in the pane's pixels. */
    static Point side(EquationBuilder view, boolean left) {
        Rect r = view.toScreen(view.beam.getBounds());
        // 40 pixels in from the chosen end, at half the beam's height.
        return new Point(left ? r.x + 40 : r.x + r.width - 40, r.y + r.height / 2);
    }

    /** Where a piece on the beam is, in the pane's pixels. */
    static Point at(EquationBuilder view, LabelledBox piece) {
        // Piece centres count y up from the bottom of the pane, while mouse events count down from
        // the top.
        return new Point((int) piece.getCenter().x, view.getHeight() - (int) piece.getCenter().y);
    }

    static void drag(Component c, Point from, Point to) {
        mouse(c, MouseEvent.MOUSE_PRESSED, from);
        // One drag step midway, with integer halving, before the final one.
        mouse(c, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2));
        mouse(c, MouseEvent.MOUSE_DRAGGED, to);
        mouse(c, MouseEvent.MOUSE_RELEASED, to);
    }

    /** Drags count new pieces from the bin to one side of the beam. */
    static void put(EquationBuilder view, Marker bin, boolean left, int count) {
        for (int i = 0; i < count; i++) {
            drag(view, bin(view, bin), side(view, left));
        }
    }

    static void click(Component c) {
        Point middle = new Point(c.getWidth() / 2, c.getHeight() / 2);
        mouse(c, MouseEvent.MOUSE_PRESSED, middle);
        mouse(c, MouseEvent.MOUSE_RELEASED, middle);
    }

    private static void mouse(Component c, int id, Point p) {
        // Left button held, click count 1.
        run(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Chooses the operation, then types the quantity and presses Enter. */
    static void apply(EquationBuilder view, Button operation, String quantity) {
        click(operation);
        enter(view.quantityField, quantity);
    }

    /** Types the text into the field and presses Enter. */
    static void enter(TextField field, String text) {
        run(() -> {
            field.setText(text);
            // The action event plays the part of pressing Enter.
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    /** How many pieces lie on the pane, on the beam or not. */
    static long piecesOnPane(EquationBuilder view) throws ReflectiveOperationException {
        // The pane's element list is private; only LabelledBox entries count as pieces.
        java.lang.reflect.Field elements = TransformPane.class.getDeclaredField("elements");
        elements.setAccessible(true);
        return onEdt(() -> ((List<?>) elements.get(view)).stream().filter(LabelledBox.class::isInstance).count());
    }

    /** The container's parts of one kind, from left to right. */
    static <T extends Component> List<T> parts(Container c, Class<T> kind) {
        return onEdt(() -> Arrays.stream(c.getComponents()).filter(kind::isInstance).map(kind::cast)
                .sorted(Comparator.comparingInt(Component::getX)).toList());
    }
}
