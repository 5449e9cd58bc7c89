// Stand-in for Forge's Configuration: boolean settings by category in a text file a user can edit.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {

    public static final String CATEGORY_GENERAL = "general";

    private final File file;
    /** Each category's lines, by setting name: its comment, if any, then B:name=value. */
    private final Map<String, Map<String, String>> categories = new LinkedHashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        try {
            Map<String, String> category = null;
            for (String line : file.exists() ? Files.readAllLines(file.toPath()) : Collections.<String>emptyList()) {
                line = line.trim();
                if (line.endsWith("{")) {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), c -> new LinkedHashMap<>());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.startsWith("B:") && line.contains("=")) {
                    // Only B: lines are read and their comments are dropped, unlike Forge, which
                    // keeps every property and sets the comment again on each get.
                    category.put(line.substring(2, line.indexOf('=')), "    " + line + "\n");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Map<String, String> lines = categories.computeIfAbsent(category, c -> new LinkedHashMap<>());
        if (!lines.containsKey(name)) {
            lines.put(name, "    # " + comment + "\n    B:" + name + "=" + defaultValue + "\n");
            changed = true;
        }
        return lines.get(name).trim().endsWith("=true");
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        // No header line, unlike Forge's saved file.
        categories.forEach((category, lines) -> out.append(category).append(" {\n").append(String.join("", lines.values())).append("}\n"));
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
