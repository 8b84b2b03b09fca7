// Stand-in for the Backtrace error-reporting SDK's BacktraceCredentials (backtraceio.library), an
// outside SDK that can't be had here. A plain stand-in: the submission URL reports are posted to.
package backtraceio.library;

public class BacktraceCredentials {
    private final String submissionUrl;

    public BacktraceCredentials(String submissionUrl) {
        this.submissionUrl = submissionUrl;
    }

    public String getSubmissionUrl() {
        return submissionUrl;
    }
}
