/*
 * Acts as one function object whose kind chooses the key extractor. Kinds 0 to 2 take screen, y
 * and x from a LayoutImport.Row, and kinds 3 to 6 take keys from a CalEvent.
 */
package com.minoto.launcher.system;

import F2.c_2;

public final class IndexedDispatcher implements c_2 {
    public final int kind;

    public IndexedDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (kind) {
            case 0:
                return LayoutImport.keyScreen((LayoutImport.Row) item);
            case 1:
                return LayoutImport.keyY((LayoutImport.Row) item);
            case 2:
                return LayoutImport.keyX((LayoutImport.Row) item);
            case 3:
                return AgendaRepo.upcomingAllDayKey((CalEvent) item);
            case 4:
                return AgendaRepo.upcomingStartKey((CalEvent) item);
            case 5:
                return AgendaRepo.eventsNotAllDayKey((CalEvent) item);
            // Any kind above 5 lands here, not only 6. An item of the wrong type for its kind
            // fails at the cast.
            default:
                return AgendaRepo.eventsStartKey((CalEvent) item);
        }
    }
}
