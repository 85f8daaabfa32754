// A stand-in for com.dreamfish.record.FileNameEvent of the dreamfish recorder library, which can't be had here.
package com.dreamfish.record;

public class FileNameEvent {
    private final String name;

    public FileNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
