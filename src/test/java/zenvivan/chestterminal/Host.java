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
}
