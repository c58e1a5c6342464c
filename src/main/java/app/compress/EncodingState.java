package app.compress;

public final class EncodingState {
    // Дерево сегментов, которое хранит путь от начального к текущему состоянию
    public final Segment node;
    // Текущий режим результата
    public final int mode;
    // Число байт в текущей незакрытой серии байтов
    public final int bytes;
    // Общее число бит, использованных для данного состояния
    public final int bits;

    /**
     * Starting state: root segment, mode 0, no open run and no bits.
     */
    public static final EncodingState EMPTY = new EncodingState(Segment.ROOT, 0, 0, 0);

    public EncodingState(Segment node, int mode, int bytes, int bits) {
        this.node = node;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    public EncodingState advance(int position) {
        Segment node = this.node;
        int mode = this.mode;
        int bits = this.bits;

        // From mode 4 or 2 the state first switches to mode 0. Transition entries hold the bit
        // cost above bit 16 and the code in the low 16 bits.
        if (mode == 4 || mode == 2) {
            int transition = EncodingTables.TRANSITIONS[mode][0];
            bits += transition >> 16;
            node = node.append((transition & 0xFFFF), transition >> 16);
            mode = 0; // Начало литерального сегмента после переключения режима
        }

        int bytes = this.bytes;
        // Стоимость очередного байта с учётом заголовков серии
        int m = bytes != 0 && bytes != 31 ? bytes == 62 ? 9 : 8 : 18;
        bytes++;
        bits += m;

        EncodingState child = new EncodingState(node, mode, bytes, bits);
        // Runs stop at 2078 bytes so length - 31 fits the 16-bit field. position + 1 is used
        // because the current byte belongs to the run.
        if (bytes == 2078)
            child = child.closeRun(position + 1);

        return child;
    }

    /**
     * position is one past the last byte of the run. Bits are unchanged because advance already
     * counted them. With no open run, the state is returned as is.
     */
    public EncodingState closeRun(int position) {
        if (bytes == 0) return this;

        int start = position - bytes;
        RunSegment segment = new RunSegment(node, start, bytes, 0);

        return new EncodingState(segment, mode, 0, bits);
    }

    /**
     * True when this state, after paying the switch to best.mode, costs no more than best.
     */
    public boolean costFits(EncodingState best) {
        int cost = this.bits;
        int bestCost = best.bits;

        // Добавить стоимость переключения режимов
        int transitionCost = EncodingTables.TRANSITIONS[mode][best.mode] >> 16;
        cost += transitionCost;

        // Если у лучшего состояния есть незавершённый повтор, то незавершённое литеральное состояние обойдётся дороже
        if (best.bytes > 0 && (bytes == 0 || bytes > best.bytes)) cost += 10;

        return cost <= bestCost;
    }

    public EncodingState addLiteral(int newMode, int value) {
        Segment node = this.node;
        int bits = this.bits;
        int mode = this.mode;

        // Добавить сегмент переключения режима и увеличить общие биты, если требуется
        if (newMode != mode) {
            int transition = EncodingTables.TRANSITIONS[mode][newMode];
            bits += transition >> 16;
            node = node.append((transition & 0xFFFF), transition >> 16);
        }

        // Values take 4 bits in mode 2 and 5 bits in other modes. The result has no open byte run.
        final int valueBits = newMode == 2 ? 4 : 5;
        node = node.append(value, valueBits);
        bits += valueBits;

        return new EncodingState(node, newMode, 0, bits);
    }

    /**
     * Length goes in 5 bits, so it must lie in 0..31. The mode is kept; in mode 2 a repeat costs 4
     * + 5 = 9 bits.
     */
    public EncodingState addRepeat(int shift, int length) {
        Segment node = this.node;
        int bits = this.bits;

        final int codeBits = mode == 2 ? 4 : 5;
        node = node.append(EncodingTables.REPEAT_CODES[mode][shift], codeBits);
        node = node.append(length, 5);

        bits += codeBits + 5;

        return new EncodingState(node, this.mode, 0, bits);
    }

    @Override public String toString() {
        return String.format("%s bits=%d bytes=%d", EncodingTables.MODE_NAMES[mode], bits, bytes);
    }
}
