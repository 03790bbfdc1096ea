package zenvivan.chestterminal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import example.ExampleHost;

/** Runs the example host on action lines: index 0 holds what it printed on start, index i what the i-th line printed. */
final class Host {
    private Host() {}

    static List<String> run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ExampleHost host = new ExampleHost(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        List<String> outputs = new ArrayList<>();
        outputs.add(bytes.toString(StandardCharsets.UTF_8));
        for (String line : lines) {
            bytes.reset();
            host.act(line);
            String printed = bytes.toString(StandardCharsets.UTF_8);
            outputs.add(printed.substring(printed.indexOf('\n') + 1));
        }
        return outputs;
    }

    /** Runs the setup lines, then these: index 0 holds what the last setup line printed, index i what the i-th of these printed. */
    static List<String> run(String[] setup, String... lines) {
        List<String> all = new ArrayList<>(List.of(setup));
        all.addAll(List.of(lines));
        return run(all.toArray(String[]::new)).subList(setup.length, all.size() + 1);
    }
}
