package com.renrato.gosell.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Method + path pattern -> handler. Patterns are absolute paths whose {name} segments match any
 * one segment, e.g. "/storeservice/api/stores/store-ga-code/{storeId}". A new group of endpoints is
 * a class with a static install(Router, StubData) called from StubBackend.
 */
public final class Router {
    /** Computes the answer to a call; may throw HttpError. */
    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        /** The {name} values when path matches, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    /**
     * The matching route's answer; 404 for an unknown path, 405 for a known path with another
     * method. When several patterns match, the one with the fewest {name} segments wins, so
     * "/x/all" beats "/x/{id}" whatever the order of registration.
     */
    Reply dispatch(String method, String[] path, CallFactory calls) {
        boolean pathKnown = false;
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method) && (best == null || params.size() < bestParams.size())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            return pathKnown ? Reply.error(405, "error.method.notAllowed") : Reply.error(404, "error.path.notFound");
        }
        try {
            return best.handler.handle(calls.create(bestParams));
        } catch (HttpError e) {
            return Reply.error(e.status, e.getMessage());
        }
    }

    /** Builds the Call once the route's path parameters are known. */
    interface CallFactory {
        Call create(Map<String, String> pathParams);
    }

    /** Decoded, non-empty segments of an absolute path. */
    static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}
