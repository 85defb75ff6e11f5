// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async;

import com.calnolio.base.misc.Uuid;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

import java.util.Objects;

/** What a failed promise carries: a reason and a text for the user. */
public final class Failure {
    private static final System.Logger LOG = System.getLogger("com.calnolio.actor");

    public enum StandardReason implements Reason {
        BAD_REQUEST;

        private static final BeamInfo<StandardReason> BEAM_INFO = BeamInfo.ofEnum(StandardReason.class, 2, 1);

        @Override
        public int httpStatusCode() {
            return 400;
        }

        @Override
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

    /** An exception thrown inside a promise step, logged under errorLogUuid. */
    public record StepError(Uuid errorLogUuid) implements ErrorReason {
        private static final BeamInfo<StepError> BEAM_INFO = BeamInfo.of(StepError.class, 2, 2);

        @Override
        public int httpStatusCode() {
            return 500;
        }

        @Override
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

    private final Reason reason;
    private final String message;

    private Failure(Reason reason, String message) {
        this.reason = Objects.requireNonNull(reason);
        this.message = Objects.requireNonNullElse(message, "");
    }

    public static Failure badRequest(String message) {
        return new Failure(StandardReason.BAD_REQUEST, message);
    }

    public static Failure ofReason(Reason reason, String message) {
        return new Failure(reason, message);
    }

    static Failure ofException(RuntimeException e) {
        Uuid uuid = Uuid.random();
        LOG.log(System.Logger.Level.ERROR, "Promise step failed, error log " + uuid, e);
        return new Failure(new StepError(uuid), e.toString());
    }

    public Reason reason() {
        return reason;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "Failure(" + reason + ": " + message + ")";
    }
}
