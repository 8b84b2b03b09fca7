/*
 * Part of the stand-in server (see StandInServer): the story-game pipeline of the service-2d,
 * ai-api and music-api hosts. A project collects its images and music and ends as a new bit owned
 * by the player. Story text, pictures and music are plain generated stand-ins, not a real model.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.json;
import static standin.StandInServer.meta;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;
import static standin.World.isBlank;

final class Story {

    static final class Project {
        final String id;
        final String ownerId;
        /** File name to the URL the file is kept under. */
        final Map<String, String> files = new LinkedHashMap<>();
        String bitId;
        boolean complete;

        Project(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    private final World world;
    final Map<String, Project> projects = new LinkedHashMap<>();

    Story(World world) {
        this.world = world;
    }

    Resp handle(Req r, World.Account a) {
        if (!r.method.equals("POST")) throw new Fail(405, "method_not_allowed", "POST only");
        JsonObject body = r.json();
        switch (r.host + " " + r.path) {
            case "service-2d.example cyoa/newId": return newProject(a);
            case "service-2d.example assetgeneration/clipdrop/txt2img": return image(a, body);
            case "service-2d.example cyoa/emplace": return emplace(a, body);
            case "service-2d.example cyoa/cyoa": return bbdoc(a, body);
            case "service-2d.example cyoa/complete": {
                Project p = project(a, str(body, "projectId"));
                if (p.bitId == null) throw new Fail(409, "not_ready", "The project has no bbdoc yet");
                p.complete = true;
                return wrap(obj("success", true));
            }
            case "ai-api.example cyoa/game_as_json": return json(200, story(body));
            case "music-api.example pinecone/query": return json(200, music(body));
            default:
        }
        throw new Fail(404, "not_found", "No route " + r.host + "/" + r.path);
    }

    private static Resp wrap(JsonObject payload) {
        return json(200, obj("timestamp", Instant.now().toString(), "transactionId", java.util.UUID.randomUUID().toString(),
                "payload", payload, "metadata", meta(200, "200", "OK")));
    }

    private Project project(World.Account a, String id) {
        Project p = id == null ? null : projects.get(id);
        if (p == null || !p.ownerId.equals(a.id)) throw new Fail(404, "not_found", "No project " + id);
        return p;
    }

    private Resp newProject(World.Account a) {
        long mine = projects.values().stream().filter(p -> p.ownerId.equals(a.id)).count();
        if (mine >= world.projectLimit) {
            throw new Fail(401, "plan_limit", "Your plan allows " + world.projectLimit + " story games. Upgrade to make more.");
        }
        Project p = new Project("p" + world.hex(6), a.id);
        projects.put(p.id, p);
        return wrap(obj("success", true, "message", "Project created", "projectId", p.id, "newBalance", a.gems));
    }

    private Resp image(World.Account a, JsonObject body) {
        String pid = str(body, "projectId") != null ? str(body, "projectId") : str(body, "webCYOAProjectId");
        Project p = project(a, pid);
        String file = str(body, "webCYOASaveCopyToS3Filename");
        if (isBlank(str(body, "prompt"))) throw new Fail(400, "bad_request", "prompt is required");
        if (isBlank(file) || !file.endsWith(".png")) throw new Fail(400, "bad_request", "webCYOASaveCopyToS3Filename must name a .png");
        Integer cost = num(body, "costInVC");
        if (cost != null && cost > 0) {
            if (a.gems < cost) throw new Fail(402, "not_enough_gems", "Not enough gems for this image");
            a.gems -= cost;
        }
        String url = world.base + "/files.example/projects/" + p.id + "/" + StandInServer.enc(file);
        p.files.put(file, url);
        return wrap(obj("image", url, "buildbux", a.gems));
    }

    private Resp emplace(World.Account a, JsonObject body) {
        Project p = project(a, str(body, "projectId"));
        String file = str(body, "filename");
        String url = str(body, "url");
        if (isBlank(file)) throw new Fail(400, "bad_request", "filename is required");
        if (url == null || !url.startsWith(world.base + "/files.example/music/")) {
            throw new Fail(400, "bad_request", "Cannot fetch " + url);
        }
        p.files.put(file, url);
        return wrap(obj("image", url, "buildbux", a.gems));
    }

    /** cyoa/cyoa: checks that every file the game names was made for the project, then makes the bit. */
    private Resp bbdoc(World.Account a, JsonObject body) {
        Project p = project(a, str(body, "projectId"));
        List<String> named = new ArrayList<>();
        for (String k : new String[]{"badEndImageFilename", "goodEndImageFilename", "titleImageFilename",
                "backgroundMusicFilename", "iconFilename"}) {
            named.add(str(body, k));
        }
        if (body.has("chapters") && body.get("chapters").isJsonArray()) {
            for (JsonElement c : body.getAsJsonArray("chapters")) {
                if (c.isJsonObject()) named.add(str(c.getAsJsonObject(), "imageFilename"));
            }
        }
        for (String f : named) {
            if (f != null && !p.files.containsKey(f)) throw new Fail(400, "missing_file", "The project has no file " + f);
        }
        if (p.bitId == null) {
            String title = str(body, "title");
            World.Bit b = world.newBit(a.id, isBlank(title) ? "Story game" : title.trim(), "BB3", "portrait", null);
            if (p.files.containsKey("icon.png")) b.thumbnail = p.files.get("icon.png");
            p.bitId = b.id;
            a.exports++;
        }
        return wrap(obj("projectBBDocUrl", world.zipUrl(world.bits.get(p.bitId)), "bbdocId", p.bitId));
    }

    /** ai-api cyoa/game_as_json: a title, a win and a lose screen and number_of_chapters chapters (10 when absent). */
    private static JsonObject story(JsonObject body) {
        String input = str(body, "user_input");
        if (isBlank(input)) throw new Fail(400, "bad_request", "user_input is required");
        input = input.trim();
        Integer n = num(body, "number_of_chapters");
        int chapters = n == null ? 10 : Math.max(1, Math.min(20, n));
        String[] words = input.split("\\s+");
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < Math.min(4, words.length); i++) {
            String w = words[i];
            title.append(i == 0 ? "" : " ").append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < chapters; i++) {
            JsonArray choices = new JsonArray();
            choices.add(obj("choiceDescription", "Press on bravely", "coinsDelta", 5 + i, "healthDelta", -(i % 3) * 5,
                    "resultDescription", "You push forward and find " + (5 + i) + " coins."));
            choices.add(obj("choiceDescription", "Take the careful path", "coinsDelta", 0, "healthDelta", 5,
                    "resultDescription", "You rest a while and feel stronger."));
            list.add(obj("imageDescription", "Scene " + (i + 1) + " of a story about " + input,
                    "chapterContent", "Chapter " + (i + 1) + ": the quest of " + input + " goes on.", "choices", choices));
        }
        return obj("title", obj("imageDescription", "Title art for a story about " + input, "title", title.toString(),
                        "mission", "Get through " + chapters + " chapters: " + input),
                "win", obj("imageDescription", "Victory over " + input, "chapterContent", "You won the quest of " + input + "!"),
                "lose", obj("imageDescription", "Defeat in " + input, "chapterContent", "The quest of " + input + " ends here."),
                "chapters", list);
    }

    /** music-api pinecone/query: the library tracks ranked by word overlap with every text in the query. */
    private JsonObject music(JsonObject body) {
        Set<String> query = new HashSet<>();
        body.entrySet().forEach(e -> {
            if (e.getValue().isJsonPrimitive()) query.addAll(words(e.getValue().getAsString()));
        });
        Integer limit = num(body, "limit");
        List<Object[]> ranked = new ArrayList<>();
        for (JsonElement e : world.music) {
            JsonObject t = e.getAsJsonObject();
            Set<String> tw = words(str(t, "title") + " " + str(t, "tags"));
            long common = tw.stream().filter(query::contains).count();
            double score = query.isEmpty() ? 0 : common / Math.sqrt((double) query.size() * tw.size());
            ranked.add(new Object[]{score, str(t, "id")});
        }
        ranked.sort((x, y) -> Double.compare((Double) y[0], (Double) x[0]));
        JsonArray scores = new JsonArray();
        JsonArray paths = new JsonArray();
        JsonArray urls = new JsonArray();
        for (Object[] t : ranked.subList(0, Math.min(ranked.size(), limit == null || limit < 1 ? 1 : limit))) {
            scores.add((Double) t[0]);
            paths.add("music/" + t[1] + ".mp3");
            urls.add(world.base + "/files.example/music/" + t[1] + ".mp3");
        }
        return obj("cosine_similarities", scores, "selected_mp3_file_paths", paths, "download_urls", urls);
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        out.remove("");
        return out;
    }
}
