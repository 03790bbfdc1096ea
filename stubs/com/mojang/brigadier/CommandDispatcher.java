// Stand-in for Brigadier's CommandDispatcher: registered commands, run by their first word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.TreeMap;

public final class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new TreeMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command); }

    public Map<String, LiteralArgumentBuilder<S>> commands() { return commands; }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only the first word picks the command and the rest is never parsed, unlike Brigadier,
        // which matches arguments.
        String name = input.strip().split("\\s+")[0];
        LiteralArgumentBuilder<S> command = commands.get(name);
        if (command == null || !command.getRequirement().test(source) || command.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.getCommand().run(new CommandContext<>(source));
    }
}
