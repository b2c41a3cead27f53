/*
 * Assembles a Rollbar Data object from error info, a custom map, a description, a level and the
 * sources held in Config, masks sensitive parts of it, then wraps it in a Payload with the access
 * token and hands it to the configured sender. Config and scrubber are read once under a read
 * lock, so one call uses a consistent pair throughout. Scrubbing is copy-on-write: a request,
 * body, custom map or thread list is replaced only when something inside it was masked. Identity
 * checks decide whether each enclosing object must be rebuilt, so untouched data is sent as the
 * same objects.
 */
package unnamed;

import com.rollbar.api.payload.Payload;
import com.rollbar.api.payload.data.Client;
import com.rollbar.api.payload.data.Data;
import com.rollbar.api.payload.data.Level;
import com.rollbar.api.payload.data.Notifier;
import com.rollbar.api.payload.data.Request;
import com.rollbar.api.payload.data.body.Body;
import com.rollbar.api.payload.data.body.BodyContent;
import com.rollbar.api.payload.data.body.Group;
import com.rollbar.api.payload.data.body.Message;
import com.rollbar.api.payload.data.body.RollbarThread;
import com.rollbar.api.payload.data.body.Trace;
import com.rollbar.api.payload.data.body.TraceChain;
import com.rollbar.api.scrubbing.DefaultUrlSanitizer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Component in charge of gathering data to build a {@link Payload} object and handing it to the configured sender.
 */
public abstract class RollbarDataBuilder {
    public static final Logger LOG = LoggerFactory.getLogger(RollbarDataBuilder.class);

    /**
     * Taken from config at construction; its event queue is read on every buildPayload call.
     */
    public final TelemetryStore telemetry;
    public final Config config;
    /**
     * Guards the reads of config and scrubber at the start of buildPayload.
     */
    public final Lock readLock;
    /**
     * Volatile so a scrubber assigned on one thread is seen by later buildPayload calls on other
     * threads.
     */
    public volatile Scrubber scrubber;

    public RollbarDataBuilder(Config config, BodyFactory bodyFactory) {
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        this.readLock = readWriteLock.readLock();
        readWriteLock.writeLock();
        this.config = config;
        this.telemetry = config.telemetry;
        // Starts with the configured sanitizer and is replaced by the default URL sanitizer when
        // none is configured, so scrubber.sanitizer is never null after construction.
        this.scrubber = new Scrubber(config.sanitizer);
        if (config.sanitizer != null) {
            return;
        }
        DefaultUrlSanitizer defaultUrlSanitizer = DefaultUrlSanitizer.INSTANCE;
        this.scrubber = new Scrubber(defaultUrlSanitizer);
    }

    /**
     * level may be null, in which case it is derived from errorInfo; custom may be null or empty
     * and is then left out of the data.
     */
    public final void buildPayload(ErrorInfo errorInfo, Map<String, Object> custom, String description, Level level, boolean uncaught) {
        Level dataLevel;
        Config config;
        Scrubber scrubber;
        // Takes a snapshot so the rest of the call works on one config and one scrubber even if
        // the fields change meanwhile.
        this.readLock.lock();
        try {
            config = this.config;
            scrubber = this.scrubber;
        } finally {
            this.readLock.unlock();
        }
        LOG.debug("Gathering information to build the payload.");
        Data.Builder environment = new Data.Builder().environment(config.environment);
        Data.Builder codeVersion = environment.codeVersion(null);
        MiscHelper misc = config.misc;
        NotifierSource notifierSource = config.notifierSource;
        ClientSource clientSource = config.clientSource;
        LevelDefaults levelDefaults = config.levelDefaults;
        Data.Builder framework = codeVersion.platform(config.platform).language(config.language).framework(config.framework);
        // An explicit level wins; otherwise an Error such as OutOfMemoryError maps to
        // levelDefaults.critical, any other throwable to levelDefaults.error, and no throwable,
        // including a null errorInfo, to levelDefaults.info.
        if (level != null) {
            dataLevel = level;
        } else {
            Throwable throwable = errorInfo == null ? null : errorInfo.throwable;
            if (throwable == null) {
                dataLevel = (Level) levelDefaults.info;
            } else {
                dataLevel = throwable instanceof Error ? (Level) levelDefaults.critical : (Level) levelDefaults.error;
            }
        }
        Data.Builder withLevel = framework.level(dataLevel);
        TelemetryStore telemetryStore = this.telemetry;
        // Copies the telemetry queue into a list snapshot; events are attached to the body only
        // when that snapshot is not empty.
        List telemetryEvents = new ArrayList((ConcurrentLinkedQueue) telemetryStore.events);
        Body.Builder builder = new Body.Builder();
        if (!telemetryEvents.isEmpty()) {
            builder = builder.telemetryEvents(telemetryEvents);
        }
        Data.Builder dataBuilder = withLevel.body(BodyFactory.create(errorInfo, description, builder)).isUncaught(uncaught);
        if (clientSource != null) {
            LOG.debug("Gathering client info.");
            dataBuilder.client((Client) clientSource.provide());
        }
        // The caller's map is copied rather than stored, and a map that ends up empty is not set
        // on the data at all.
        Map customCopy = new HashMap();
        if (custom != null) {
            customCopy.putAll(custom);
        }
        if (customCopy.size() > 0) {
            dataBuilder.custom(customCopy);
        }
        // Notifier and timestamp are each added only when their source is configured.
        if (notifierSource != null) {
            LOG.debug("Gathering notifier info.");
            dataBuilder.notifier((Notifier) notifierSource.provide());
        }
        if (misc != null) {
            LOG.debug("Gathering timestamp info.");
            dataBuilder.timestamp((Long) misc.provide());
        }
        Data data = dataBuilder.build();
        LOG.debug("Applying built-in scrubber.");
        SensitiveKeys sensitiveKeys = scrubber.sensitiveKeys;
        if (data != null) {
            Request request = data.getRequest();
            Map<String, Object> customData = data.getCustom();
            Body body = data.getBody();
            Request scrubbedRequest = request;
            if (request != null) {
                String url = request.getUrl();
                Map headers = request.getHeaders();
                Map params = request.getParams();
                Map get = request.getGet();
                Map post = request.getPost();
                Map metadata = request.getMetadata();
                String queryString = request.getQueryString();
                String sanitizedUrl = url != null ? scrubber.sanitizer.sanitize(url) : null;
                Map scrubbedHeaders = null;
                // A header is masked when its lowercased name is in Scrubber.sensitiveHeaders or
                // its key is sensitive; unlike params and get, this check still runs when
                // sensitiveKeys is disabled. The map is copied on the first match, so a map with
                // nothing to mask keeps its identity.
                if (headers != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        String key = (String) entry.getKey();
                        if (Scrubber.sensitiveHeaders.contains(key.toLowerCase(Locale.ROOT)) || sensitiveKeys.isSensitive(key)) {
                            if (scrubbedHeaders == null) {
                                scrubbedHeaders = new HashMap(headers);
                            }
                            scrubbedHeaders.put(key, "***");
                        }
                    }
                    if (scrubbedHeaders == null) {
                        scrubbedHeaders = headers;
                    }
                } else {
                    scrubbedHeaders = headers;
                }
                Map scrubbedParams;
                // Same lazy copy-on-first-match as headers, but skipped entirely while sensitive
                // keys are disabled.
                if (params == null || sensitiveKeys.isDisabled()) {
                    scrubbedParams = params;
                } else {
                    scrubbedParams = null;
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        String key = (String) entry.getKey();
                        if (sensitiveKeys.isSensitive(key)) {
                            if (scrubbedParams == null) {
                                scrubbedParams = new HashMap(params);
                            }
                            scrubbedParams.put(key, "***");
                        }
                    }
                    if (scrubbedParams == null) {
                        scrubbedParams = params;
                    }
                }
                Map scrubbedGet;
                if (get == null || sensitiveKeys.isDisabled()) {
                    scrubbedGet = get;
                } else {
                    scrubbedGet = null;
                    for (Map.Entry entry : (Set<Map.Entry>) get.entrySet()) {
                        if (sensitiveKeys.isSensitive((String) entry.getKey())) {
                            if (scrubbedGet == null) {
                                scrubbedGet = new HashMap(get);
                            }
                            // Masked get values become a one-element list holding "***".
                            scrubbedGet.put((String) entry.getKey(), Collections.singletonList("***"));
                        }
                    }
                    if (scrubbedGet == null) {
                        scrubbedGet = get;
                    }
                }
                // The results are compared by identity below, so an unchanged map returned as the
                // same object leaves the request as it is.
                Map scrubbedPost = Scrubber.scrubMap(post, sensitiveKeys);
                Map scrubbedMetadata = Scrubber.scrubMap(metadata, sensitiveKeys);
                String scrubbedQuery = queryString;
                // Mask query parameters whose raw or URL-decoded key is sensitive
                if (queryString != null && !queryString.isEmpty() && !sensitiveKeys.isDisabled()) {
                    // The -1 limit keeps empty trailing pairs, so rejoining rebuilds the query
                    // with the same number of separators.
                    String[] pairs = queryString.split("&", -1);
                    int length = pairs.length;
                    String[] scrubbedPairs = new String[length];
                    boolean changed = false;
                    for (int i = 0; i < pairs.length; i++) {
                        String pair = pairs[i];
                        int indexOf = pair.indexOf(61);
                        // The key is the text before the first separator found by indexOf(61), or
                        // the whole pair when none is found.
                        String key = indexOf >= 0 ? pair.substring(0, indexOf) : pair;
                        // A pair is masked when either its raw key or its decoded key is
                        // sensitive; decoding is tried only when the key holds one of the two
                        // checked characters.
                        if (!sensitiveKeys.isSensitive(key)) {
                            String decodedKey = key;
                            if (key.indexOf(37) >= 0 || key.indexOf(43) >= 0) {
                                try {
                                    decodedKey = URLDecoder.decode(key, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                    // keep the raw key when it can't be decoded
                                    decodedKey = key;
                                }
                            }
                            if (!sensitiveKeys.isSensitive(decodedKey)) {
                                scrubbedPairs[i] = pair;
                                continue;
                            }
                        }
                        changed = true;
                        // The raw key is kept and the value replaced, so "user=a&token=b" with
                        // token sensitive becomes "user=a&token=***"; a pair without a value also
                        // gains "=***".
                        scrubbedPairs[i] = key.concat("=***");
                    }
                    // Rejoining happens only when a pair was masked, so an untouched query keeps
                    // its original string.
                    if (changed) {
                        StringBuilder queryBuilder = new StringBuilder();
                        for (int i = 0; i < length; i++) {
                            if (i > 0) {
                                queryBuilder.append('&');
                            }
                            queryBuilder.append(scrubbedPairs[i]);
                        }
                        scrubbedQuery = queryBuilder.toString();
                    }
                }
                // The URL and query are compared by value, the maps by identity; a new Request is
                // built from the old one only when any of them differ.
                boolean unchanged = (url == null ? sanitizedUrl == null : url.equals(sanitizedUrl)) && scrubbedHeaders == headers && scrubbedParams == params && scrubbedGet == get && scrubbedPost == post && scrubbedMetadata == metadata && (queryString == null ? scrubbedQuery == null : queryString.equals(scrubbedQuery));
                if (!unchanged) {
                    scrubbedRequest = new Request.Builder(request).url(sanitizedUrl).headers(scrubbedHeaders).params(scrubbedParams).get(scrubbedGet).post(scrubbedPost).metadata(scrubbedMetadata).queryString(scrubbedQuery).build();
                } else {
                    scrubbedRequest = request;
                }
            }
            Map scrubbedCustom = Scrubber.scrubMap(customData, sensitiveKeys);
            Body scrubbedBody = body;
            // Body scrubbing is skipped entirely while sensitive keys are disabled.
            if (body != null && !sensitiveKeys.isDisabled()) {
                BodyContent contents = body.getContents();
                List<RollbarThread> rollbarThreads = body.getRollbarThreads();
                BodyContent scrubbedContents;
                // Traces and trace chains go through the scrubber, messages have only their
                // metadata scrubbed, and other content types are left as they are.
                if (contents instanceof Trace) {
                    scrubbedContents = scrubber.scrubTrace((Trace) contents);
                } else if (contents instanceof TraceChain) {
                    scrubbedContents = scrubber.scrubTraceChain((TraceChain) contents);
                } else if (contents instanceof Message) {
                    Message message = (Message) contents;
                    Map<String, Object> messageMetadata = message.getMetadata();
                    Map scrubbedMessageMetadata = Scrubber.scrubMap(messageMetadata, sensitiveKeys);
                    // The message is rebuilt only when scrubMap handed back a different metadata
                    // map.
                    if (scrubbedMessageMetadata == messageMetadata) {
                        scrubbedContents = message;
                    } else {
                        scrubbedContents = new Message.Builder(message).body(message.getBody()).metadata(scrubbedMessageMetadata).build();
                    }
                } else {
                    scrubbedContents = contents;
                }
                List scrubbedThreads = rollbarThreads;
                // Each thread with a group has its trace chain scrubbed; a thread is rebuilt only
                // when the chain comes back as a new object, and null threads are kept as they
                // are.
                if (rollbarThreads != null && !rollbarThreads.isEmpty()) {
                    boolean changed = false;
                    List<RollbarThread> threadCopies = new ArrayList<>(rollbarThreads.size());
                    for (RollbarThread rollbarThread : rollbarThreads) {
                        RollbarThread scrubbedThread = rollbarThread;
                        if (!(rollbarThread == null || rollbarThread.getGroup() == null)) {
                            TraceChain traceChain = rollbarThread.getGroup().getTraceChain();
                            TraceChain scrubbedChain = scrubber.scrubTraceChain(traceChain);
                            if (scrubbedChain != traceChain) {
                                scrubbedThread = new RollbarThread.Builder(rollbarThread).group(new Group(scrubbedChain)).build();
                            }
                        }
                        threadCopies.add(scrubbedThread);
                        if (scrubbedThread != rollbarThread) {
                            changed = true;
                        }
                    }
                    // The copied list replaces the original only if at least one thread was
                    // rebuilt, keeping the identity check below meaningful.
                    if (changed) {
                        scrubbedThreads = threadCopies;
                    }
                }
                // The body is rebuilt only when its contents or its thread list changed.
                if (scrubbedContents != contents || scrubbedThreads != rollbarThreads) {
                    scrubbedBody = new Body.Builder(body).bodyContent(scrubbedContents).rollbarThreads(scrubbedThreads).build();
                }
            }
            // Only rebuild the data when scrubbing replaced one of its parts
            if (!(scrubbedRequest == request && scrubbedCustom == customData && scrubbedBody == body)) {
                // The builder starts from the existing data and overrides only the parts that
                // scrubbing replaced.
                Data.Builder rebuilt = new Data.Builder(data);
                if (scrubbedRequest != request) {
                    rebuilt.request(scrubbedRequest);
                }
                if (scrubbedCustom != customData) {
                    rebuilt.custom(scrubbedCustom);
                }
                if (scrubbedBody != body) {
                    rebuilt.body(scrubbedBody);
                }
                data = rebuilt.build();
            }
        }
        // data can still be null here if the builder returned null.
        Payload payload = new Payload.Builder().accessToken(config.accessToken).data(data).build();
        LOG.debugFormat("Payload built: {}", (Object) payload);
        // Without a configured sender the payload is only logged and then dropped.
        if (config.sender != null) {
            ErrorReporter.LOG.debug("Sending payload.");
            config.sender.send(payload);
        }
    }
}
